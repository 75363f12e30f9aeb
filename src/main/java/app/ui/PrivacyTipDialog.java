/*
 * Non-cancelable privacy consent dialog. onCreateDialog inflates the layout and binds its views,
 * turns the policy names in the message into PolicyLinkSpans, and wires the agree and disagree
 * buttons to PrivacyClickListener. The spans reach back through parentManager to open the policy
 * pages. The buttons dismiss the dialog and report true or false through resultCallback. binding
 * is set in onCreateDialog and cleared in onDestroyView.
 */
package app.ui;

import com.norrivio.joyisland.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.island.MultiCallback;
import layouts.ChoiceDialogBinding;
import androidx.viewbinding.ViewBindings;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PrivacyTipDialog extends DialogFragment {
    public ChoiceDialogBinding binding;
    /**
     * Manager on which PolicyLinkSpan shows the policy sheets.
     */
    public final FragmentManager parentManager;
    /**
     * Invoked by PrivacyClickListener with true after agreement is saved, or false on disagree.
     */
    public final MultiCallback resultCallback;

    public PrivacyTipDialog(FragmentManager parentManager, MultiCallback resultCallback) {
        this.parentManager = parentManager;
        this.resultCallback = resultCallback;
    }

    // Marks every occurrence of the link text with a clickable policy span
    public final void highlightLinks(String str, String str2, SpannableString spannableString) {
        // str is compiled as a regex, but the 《 》 marks and Chinese characters have no special
        // meaning, so it matches literally. For example, in "请阅读《隐私条款》" the match runs from 3 to 9
        // and the span covers those six characters.
        Matcher matcher = Pattern.compile(str).matcher(str2);
        // One id per call, so every occurrence of the same link opens under one fragment tag.
        String uuid = UUID.randomUUID().toString();
        while (matcher.find()) {
            PolicyLinkSpan policyLinkSpan = new PolicyLinkSpan(str, this, uuid);
            int start = matcher.start();
            int end = matcher.end();
            if (start > -1 && end > 0) {
                spannableString.setSpan(policyLinkSpan, start, end, 33);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color value 0 is fully transparent in ARGB, so the window shows only the
                // layout's own background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View v1 = LayoutInflater.from(getContext()).inflate(R.layout.privacy_tip_dialog, null, false);
        // i holds the id being looked up, so the exception at the end names the first missing
        // view.
        int i = R.id.privacy_agree;
        TextView agreeButton = (TextView) ViewBindings.findChildViewById(v1, R.id.privacy_agree);
        if (agreeButton != null) {
            i = R.id.privacy_message;
            TextView messageTextView = (TextView) ViewBindings.findChildViewById(v1, R.id.privacy_message);
            if (messageTextView != null) {
                i = R.id.privacy_disagree;
                TextView disagreeButton = (TextView) ViewBindings.findChildViewById(v1, R.id.privacy_disagree);
                if (disagreeButton != null) {
                    i = R.id.privacy_title;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(v1, R.id.privacy_title);
                    if (titleTextView != null) {
                        this.binding = new ChoiceDialogBinding((LinearLayout) v1, agreeButton, messageTextView, disagreeButton, 1);
                        Dialog dialog = new Dialog(requireContext());
                        dialog.setContentView(binding.root);
                        // The cancel flags and BackKeyListener leave closing to the buttons:
                        // touches outside the dialog and the back key are ignored.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnKeyListener(new BackKeyListener(2));
                        TextView messageView = binding.messageView;
                        Context context = this.getContext();
                        // Plain text is set first and replaced below by the spanned version of the
                        // same string.
                        messageView.setText(context != null ? context.getString(R.string.privacy_tip_text) : null);
                        binding.confirmView.setOnClickListener(new PrivacyClickListener(this, 0));
                        binding.cancelView.setOnClickListener(new PrivacyClickListener(this, 1));

                        String desc = this.requireContext().getString(R.string.privacy_tip_text);
                        SpannableString spannableString = new SpannableString(desc);
                        highlightLinks("《隐私条款》", desc, spannableString);
                        highlightLinks("《用户协议》", desc, spannableString);

                        binding.messageView.setText(spannableString);
                        // LinkMovementMethod is needed for clicks on the ClickableSpans to reach
                        // PolicyLinkSpan.onClick.
                        binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        Context context2 = this.getContext();
                        if (context2 != null) {
                            // The highlight color shows while a link is pressed, and it is skipped
                            // when there is no context.
                            binding.messageView.setHighlightColor(context2.getColor(R.color.login_link_highlight));
                        }
                        return dialog;
                    }
                }
            }
        }
        // Reached when any of the four looked-up views is missing from the layout.
        throw new NullPointerException("Missing required view with ID: " + v1.getResources().getResourceName(i));
    }

    @Override
    public final void onDestroyView() {
        // binding is cleared before super.onDestroyView(), so anything reading it afterwards must allow null.
        this.binding = null;
        super.onDestroyView();
    }
}
