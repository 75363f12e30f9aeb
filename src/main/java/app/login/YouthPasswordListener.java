/*
 * Handles the game side's answer after the youth-mode password is cleared, acting on the password
 * page it was built with.
 */
package app.login;

import app.core.AppUtils;
import app.core.ToastUtils;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.UnityCenterController;

/**
 * Unity's answer to clearing the youth-mode password: on success the stored password is cleared
 * and the sheet and the youth-mode warning close; otherwise a toast.
 */
public final class YouthPasswordListener implements UnityCenterController.SetYouthPasswordListener {
    public final YouthPasswordFragment fragment;

    public YouthPasswordListener(YouthPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setPassword(boolean success) {
        // On success the stored password is cleared first, then the game activity's warning dialog
        // closes, then the sheet. requireActivity throws if the page is no longer attached, and
        // the cast assumes the host is IslandUnityActivity.
        if (success) {
            AppUtils.putPref("youngModePassword", "");
            ToastUtils.showSuccessToast(fragment.getContext(), "青少年模式已关闭");
            ((IslandUnityActivity) fragment.requireActivity()).dismissYouthWarnDialog();
            fragment.getParentDialog().dismiss();
            return;
        }
        // On failure the stored password and both dialogs stay as they are.
        ToastUtils.showSuccessToast(fragment.getContext(), "发生错误，请稍后重试");
    }
}
