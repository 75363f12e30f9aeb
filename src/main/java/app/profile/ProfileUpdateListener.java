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
     * Posts action 0, which saves the value as the avatar, on the view's thread. On failure the
     * current avatar is posted instead, so only the loading ends.
     */
    @Override
    public final void updateInfo(boolean success) {
        SettingsFragment settings = this.host;
        View root = ((SettingsBinding) settings.getBinding()).nicknameInput;
        UiUpdateTask uiTask = new UiUpdateTask(settings, success ? this.nickname : settings.pendingMessage, 0);
        root.post(uiTask);
    }
}
