/*
 * Handles the youth password page, chosen by a mode number. Mode 0 acts only when the confirm
 * button is selected: in unlock mode it compares the typed password with the saved one and asks
 * the controller to set the youth password on a match, and otherwise it pushes a PasswordFragment
 * carrying the typed password. Any other mode opens the forgotten password web page.
 * YouthPasswordCallback later saves the password under "youngModePassword" on success, which is
 * the value the unlock path reads back.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import ui.sheet.BaseBottomSheetFragment;

import app.core.AppUtils;
import app.core.ToastUtils;

import binding.YouthPasswordBinding;

import com.norrivio.joyisland.R;
import com.norrivio.joyisland.unity.UnityCenterController;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final YouthPasswordFragment fragment;

    public PasswordSubmitClickListener(YouthPasswordFragment youthPasswordFragment, int i) {
        this.mode = i;
        this.fragment = youthPasswordFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                YouthPasswordFragment this_apply = this.fragment;
                // The selected state acts as the enabled flag; taps on an unselected button do
                // nothing.
                if (((YouthPasswordBinding) this_apply.getBinding()).confirmButton.isSelected()) {
                    String password = ((YouthPasswordBinding) this_apply.getBinding()).passwordInput.getEditContent();
                    if (Intrinsics.areEqual(this_apply.fromSource, "from_unlock")) {
                        // 解锁：校验已保存的密码后关闭青少年模式
                        Intrinsics.checkNotNull(password);
                        String correctPassword = (String) AppUtils.getPref("", "youngModePassword");
                        // equals returns false for a null saved value, so a missing password shows
                        // the error toast.
                        if (password.equals(correctPassword)) {
                            UnityCenterController controller = UnityCenterController.Companion.getInstance();
                            YouthPasswordListener listener = new YouthPasswordListener(this_apply);
                            // The result arrives later through YouthPasswordListener, not here.
                            controller.setYouthPassword("", listener);
                        } else {
                            ToastUtils.showErrorToast(this_apply.getContext(), "密码错误，请重试");
                        }
                    } else {
                        BaseBottomSheetFragment sheet = this_apply.getParentDialog();
                        Fragment newFragment = new PasswordFragment();
                        Bundle args = new Bundle();
                        // Passed under "password" for the next page; nothing is saved at this
                        // step.
                        args.putString("password", password);
                        newFragment.setArguments(args);
                        sheet.addFragment(newFragment);
                        return;
                    }
                    return;
                }
                return;
            default:
                YouthPasswordFragment this_apply2 = this.fragment;
                BaseBottomSheetFragment sheet2 = this_apply2.getParentDialog();
                String string = this_apply2.getString(R.string.forget_password);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Goes through the parent sheet, so back navigation returns to this page.
                sheet2.addFragment(WebViewFragment.newInstance(string, "https://docs.example/docs/forget_password.html"));
                return;
        }
    }
}
