/*
 * Finishes a logout. It closes the shared loading dialog, wipes the stored session and restarts at
 * the login activity from the settings page's host.
 */
package app.chat.coroutines;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.core.UserSession;
import app.profile.SettingsFragment;
import app.ui.DialogHelper;

import com.norrivio.joyisland.activity.IslandUnityActivity;

/**
 * Runs after the settings page asked Unity to log out (kind 10): hides the loading dialog, clears
 * the session and returns to the login entry.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a SettingsFragment, or this cast throws.
        SettingsFragment settings = (SettingsFragment) target;
        if (DialogHelper.loadingDialog != null) {
            DialogHelper.loadingDialog.dismiss();
        }
        // The static field is cleared even when no dialog was shown, so the next caller never
        // finds a stale one.
        DialogHelper.loadingDialog = null;
        UserSession.clearSession();
        FragmentActivity activity = settings.getHostActivity();
        // With no host activity, the dialog and session are still cleared, but the screen does not
        // change.
        if (activity != null) {
            activity.finish();
            activity.startActivity(new Intent(activity, IslandUnityActivity.class));
        }
    }
}
