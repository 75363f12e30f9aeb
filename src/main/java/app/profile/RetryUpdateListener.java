package app.profile;

import android.view.View;

import com.norrivio.joyisland.unity.UnityCenterController;

import binding.SettingsBinding;

public final class RetryUpdateListener implements UnityCenterController.UpdateInfoListener {
    public final BlockCheckResult request;
    public final SettingsFragment host;

    public RetryUpdateListener(BlockCheckResult result, SettingsFragment fragment) {
        super();
        this.request = result;
        this.host = fragment;
    }

    /**
     * The checked text is posted as action 1, which writes it to the nickname field and prefs. On
     * failure the current nickname is posted instead, so only the loading ends.
     */
    @Override
    public final void updateInfo(boolean success) {
        String text = this.request.text;
        SettingsFragment settings = this.host;
        View root = ((SettingsBinding) settings.getBinding()).nicknameInput;
        UiUpdateTask task = new UiUpdateTask(settings, success ? text : settings.pendingTitle, 1);
        root.post(task);
    }
}
