/*
 * Handles the settings screen's buttons, with one handler per action code bound to a
 * SettingsFragment. Depending on the code, a click pushes an agreement, records or web page into
 * the host's bottom sheet, adds an avatar picker to the activity's container, opens a nickname
 * dialog, logs out, or opens an external link. Each branch reads the fragment's binding, sheet,
 * context or activity at click time, not when the handler is built.
 */
package app.profile;

import app.login.WebViewFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import ui.sheet.BaseBottomSheetFragment;

import app.chat.coroutines.DelayedTask;
import app.login.AgreementFragment;
import app.login.AvatarPickerFragment;
import app.login.RecordsFragment;
import app.support.AppUtils;
import app.ui.InputLimitDialog;

import binding.SettingsBinding;

import com.norrivio.joyisland.R;
import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.activity.TestActivity;
import com.norrivio.joyisland.unity.UnityCenterController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 6 each have a case, and any other value opens the
     * privacy page.
     */
    public final int action;
    public final SettingsFragment host;

    public ClickHandler(SettingsFragment fragment, int action) {
        super();
        this.action = action;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settings;
        switch (action) {
            case 0:
                settings = this.host;
                BaseBottomSheetFragment sheet0 = settings.getSheet();
                AgreementFragment fragment0 = new AgreementFragment();
                fragment0.setArguments(new Bundle());
                sheet0.addFragment(fragment0);
                return;
            case 1:
                settings = this.host;
                BaseBottomSheetFragment sheet2 = settings.getSheet();
                RecordsFragment fragment1 = new RecordsFragment();
                fragment1.setArguments(new Bundle());
                sheet2.addFragment(fragment1);
                return;
            case 2:
                AvatarPickerFragment picker = new AvatarPickerFragment();
                SettingsFragment fragment2 = this.host;
                // The picker reports back through a ProfileCallback on this fragment with code 1.
                picker.resultCallback = new ProfileCallback(fragment2, 1);
                // A value of 0 means the host activity is not recognised; the picker is added only
                // when the host is TestActivity or IslandUnityActivity, each with its own
                // container view.
                int containerId = 0;
                if (fragment2.getHostActivity() instanceof TestActivity) {
                    containerId = R.id.avatar_picker_container2;
                } else if (fragment2.getHostActivity() instanceof IslandUnityActivity) {
                    containerId = R.id.avatar_picker_container;
                }
                if (containerId == 0) {
                    return;
                }
                FragmentActivity activity = fragment2.getHostActivity();
                if (activity == null) {
                    return;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(containerId, picker, null);
                transaction.commit();
                return;
            case 3:
                settings = this.host;
                Context context = settings.getAppContext();
                if (context == null) {
                    return;
                }
                InputLimitDialog inputLimitDialog = new InputLimitDialog(context);
                TextView hintView = inputLimitDialog.inputView;
                if (hintView != null) {
                    hintView.setHint("请输入昵称");
                }
                inputLimitDialog.autoDismiss = false;
                inputLimitDialog.setMaxLength(20);

                // The prefill is the current nickname, trimmed and then cut to maxLength, so a
                // 25-character name shows only its first 20 characters.
                String currentText = ((SettingsBinding) settings.getBinding()).nicknameInput.getText().toString();
                String trimmed = StringsKt.trim(currentText).toString();
                EditText input = inputLimitDialog.inputView;
                if (input != null) {
                    int maxLen = (int) Math.min((double) trimmed.length(), (double) inputLimitDialog.maxLength);
                    String substring = trimmed.substring(0, maxLen);
                    input.setText(substring);

                    // Trim surrounding whitespace to place the cursor at the end of the text
                    String textValue = input.getText().toString();
                    // Scans inward from both ends past characters with code 32 or below: for "  ab
                    // " start stops at 2 and length at 3, giving "ab", and the selection is set to
                    // its length, 2.
                    int length = textValue.length() - 1;
                    int start = 0;
                    boolean sp = false;
                    while (start <= length) {
                        boolean isBlank = Intrinsics.compare(
                                textValue.charAt(sp ? length : start), 32) <= 0;
                        if (!sp) {
                            if (!isBlank) { sp = true; }
                            else { start++; }
                        } else {
                            if (!isBlank) { break; }
                            length--;
                        }
                    }
                    String cleaned = textValue.subSequence(start, length + 1).toString();
                    input.setSelection(cleaned.length());
                }

                // Called after setText, so the counter is computed from the prefilled text rather
                // than from an empty field.
                inputLimitDialog.updateCounter();
                inputLimitDialog.show();
                AppUtils nicknameListener = new AppUtils(24, settings);
                inputLimitDialog.listener = nicknameListener;
                return;
            case 4:
                // Logout is requested first; the follow-up task on the fragment runs 500 ms later
                // through the binding root's message queue.
                UnityCenterController.Companion.getInstance().logout();
                settings = this.host;
                Runnable task = new DelayedTask(10, settings);
                ((SettingsBinding) settings.getBinding()).root.postDelayed(task, 500L);
                return;
            case 5:
                settings = this.host;
                Context context2 = settings.getAppContext();
                // Without a context the click does nothing; otherwise the link opens through an
                // ACTION_VIEW intent, handled by whatever app answers it.
                if (context2 != null) {
                    String link = "https://vendor.example";
                    Uri uri = Uri.parse(link);
                    context2.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                }
                return;
            case 6:
                settings = this.host;
                BaseBottomSheetFragment sheet = settings.getSheet();
                // The page title is the link's own label text, so the sheet is titled with
                // whatever the settings screen displays.
                String title = ((SettingsBinding) settings.getBinding()).agreementLink.getText().toString();
                String site1 = "https://app.vendor.example/docs/user_agreement.html";
                Fragment fragment4 = WebViewFragment.newInstance(title, site1);
                sheet.addFragment(fragment4);
                return;
            default:
                // Any unlisted action code falls here and opens the privacy page, titled from the
                // privacy link's label.
                settings = this.host;
                BaseBottomSheetFragment sheet1 = settings.getSheet();
                String title2 = ((SettingsBinding) settings.getBinding()).privacyLink.getText().toString();
                String site2 = "https://app.vendor.example/docs/privacy_policy.html";
                Fragment fragment3 = WebViewFragment.newInstance(title2, site2);
                sheet1.addFragment(fragment3);
        }
    }
}
