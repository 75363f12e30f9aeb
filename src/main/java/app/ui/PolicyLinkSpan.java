/*
 * Clickable span for the two policy links in PrivacyTipDialog. A click on the privacy or
 * user-agreement text opens a bottom sheet hosting WebViewFragment with that page's title and URL,
 * shown on the dialog's parentManager. Link text matching neither opens nothing.
 */
package app.ui;

import com.norrivio.joyisland.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import ui.sheet.BaseBottomSheetFragment;

import app.login.WebViewFragment;

import java.util.Set;

public final class PolicyLinkSpan extends ClickableSpan {
    public final String linkText;
    /**
     * Supplies the manager for showing the sheet and the context for the link color.
     */
    public final PrivacyTipDialog dialog;
    /**
     * Random id shared by all spans from one highlightLinks call. The sheet's fragment tag is
     * "dialog_" followed by this id.
     */
    public final String tag;

    public PolicyLinkSpan(String linkText, PrivacyTipDialog dialog, String tag) {
        super();
        this.linkText = linkText;
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void onClick(View widget) {
        FragmentManager parentManager = dialog.parentManager;
        // linkText must equal the span text exactly, including the 《》 marks, for either branch to
        // run.
        boolean isPrivacy = linkText.equals("《隐私条款》");
        String tag = this.tag;
        if (isPrivacy) {
            Set set = BaseBottomSheetFragment.loginFragmentNames;
            Bundle bundle = new Bundle();
            bundle.putString("web_title", "隐私条款");
            bundle.putString("web_url", "https://policies.example/docs/privacy_policy.html");
            bundle.putString("show_close", "true");
            // The sheet is shown on the manager handed to the dialog's constructor, not on the
            // dialog's own child manager.
            BaseBottomSheetFragment.newInstance(WebViewFragment.class, bundle, 0.7f).show(parentManager, "dialog_".concat(tag));
            return;
        }
        if (linkText.equals("《用户协议》")) {
            Set set2 = BaseBottomSheetFragment.loginFragmentNames;
            Bundle bundle2 = new Bundle();
            bundle2.putString("web_title", "用户协议");
            bundle2.putString("web_url", "https://policies.example/docs/user_agreement.html");
            bundle2.putString("show_close", "true");
            BaseBottomSheetFragment.newInstance(WebViewFragment.class, bundle2, 0.7f).show(parentManager, "dialog_".concat(tag));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Links drop the underline. The color resource is applied only while dialog.getContext() returns a
        // context; otherwise the paint keeps its current color.
        ds.setUnderlineText(false);
        Context context = dialog.getContext();
        if (context != null) {
            ds.setColor(context.getColor(R.color.login_link));
        }
    }
}
