/*
 * Applies the outcome of a profile update on the UI thread after the update listeners post it.
 * Both actions first dismiss and forget the shared loading dialog. Action 0 then stores the value
 * as the avatar and loads it into the avatar view; any other action writes it as the nickname.
 */
package app.profile;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.core.AppUtils;
import app.core.ImageCompressor;
import app.core.UserSession;
import app.ui.DialogHelper;

import binding.SettingsBinding;

public final class UiUpdateTask implements Runnable {
    public final int action;
    public final SettingsFragment host;
    public final String value;

    public UiUpdateTask(SettingsFragment fragment, String value, int action) {
        super();
        this.action = action;
        this.host = fragment;
        this.value = value;
    }

    @Override
    public final void run() {
        SettingsFragment settings;
        int action = this.action;
        String value = this.value;
        SettingsFragment fragment = this.host;
        switch (action) {
            case 0:
                DialogFragment loading0 = DialogHelper.loadingDialog;
                if (loading0 != null) { loading0.dismiss(); }
                // Cleared after dismissing, so a later task finds no dialog and skips the dismiss.
                DialogHelper.loadingDialog = null;
                settings = fragment;
                // pendingMessage is updated too, so a later failed update, which posts
                // pendingMessage, re-applies this avatar.
                settings.pendingMessage = value;
                UserSession.userAvatar = value;
                AppUtils.putPref("user_avatar", value);
                Context ctx = settings.getAppContext();
                if (ctx != null) {
                    ImageCompressor.loadImage(ctx, value, ((SettingsBinding) settings.getBinding()).avatarView);
                }
                return;
            default:
                settings = fragment;
                DialogFragment loading1 = DialogHelper.loadingDialog;
                if (loading1 != null) { loading1.dismiss(); }
                DialogHelper.loadingDialog = null;
                ((SettingsBinding) settings.getBinding()).nicknameInput.setText(value);
                // Kept in pendingTitle, which RetryUpdateListener posts back on failure and
                // ProfileUpdater sends with the next update.
                settings.pendingTitle = value;
                String acid = UserSession.acid;
                AppUtils.putPref("user_name", value);
        }
    }
}
