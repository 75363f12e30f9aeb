package app.profile;

import android.view.View;

import binding.SettingsBinding;

import com.norrivio.joyisland.unity.UnityCenterController;

public final class ProfileUpdateListener implements UnityCenterController.UpdateInfoListener {
    public final SettingsFragment host;
    public final String nickname;

    public ProfileUpdateListener(SettingsFragment fragment, String nickname) {
        super();
        this.host = fragment;
        this.nickname = nickname;
    }

    /**
     * Ignores success. The value is always posted as action 0, which saves it as the avatar, on
     * the view's thread.
     */
    @Override
    public final void updateInfo(boolean success) {
        SettingsFragment settings = this.host;
        View root = ((SettingsBinding) settings.getBinding()).nicknameInput;
        UiUpdateTask uiTask = new UiUpdateTask(settings, this.nickname, 0);
        root.post(uiTask);
    }
}
