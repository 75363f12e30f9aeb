/*
 * Receives the controller's result after a youth password is set from PasswordFragment. On success
 * it shows a toast, pushes a TextContentFragment and saves the password under "youngModePassword",
 * which the unlock path in PasswordSubmitClickListener later compares against. On failure it only
 * shows an error toast and stores nothing.
 */
package app.login;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.AppUtils;
import app.core.ToastUtils;
import ui.sheet.BaseBottomSheetFragment;

import com.norrivio.joyisland.unity.UnityCenterController;

public final class YouthPasswordCallback implements UnityCenterController.SetYouthPasswordListener {
    public final PasswordFragment fragment;
    public final String password;

    public YouthPasswordCallback(PasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public final void setPassword(boolean success) {
        PasswordFragment this_apply = fragment;
        if (success) {
            ToastUtils.showSuccessToast(this_apply.getContext(), "青少年模式已开启");
            BaseBottomSheetFragment sheet = this_apply.getParentDialog();
            Fragment newFragment = new TextContentFragment();
            Bundle arguments = new Bundle();
            // The bundle is empty; the new page gets no values from here.
            newFragment.setArguments(arguments);
            sheet.addFragment(newFragment);
            // Saved only after the controller reports success, so a failed attempt never replaces
            // the stored password.
            AppUtils.putPref("youngModePassword", password);
            return;
        }
        ToastUtils.showErrorToast(this_apply.getContext(), "发生错误，请稍后重试");
    }
}
