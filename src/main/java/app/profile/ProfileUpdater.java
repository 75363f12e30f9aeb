/*
 * Collects strings from a flow. For each one it shows the global loading dialog and asks
 * UnityCenterController to update the profile with the fragment's pendingTitle and that string.
 * The result arrives later through a ProfileUpdateListener, whose posted task dismisses the
 * loading. emit itself never suspends and returns Unit at once.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;

import com.norrivio.joyisland.unity.UnityCenterController;

import app.ui.DialogHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileUpdater implements FlowCollector {
    public final SettingsFragment host;

    public ProfileUpdater(SettingsFragment fragment) {
        super();
        this.host = fragment;
    }

    @Override
    public final Object emit(Object nicknameObj, Continuation continuation) {
        String text = (String) nicknameObj;
        SettingsFragment settings = this.host;
        FragmentActivity activity = settings.getHostActivity();
        DialogHelper.showGlobalLoading(activity);
        String title = settings.pendingTitle;
        UnityCenterController controller = UnityCenterController.Companion.getInstance();
        ProfileUpdateListener listener = new ProfileUpdateListener(settings, text);
        controller.updateProfile(title, text, listener);
        return Unit.INSTANCE;
    }
}
