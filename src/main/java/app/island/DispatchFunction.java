/*
 * Bundles several unrelated one-argument callbacks into one class selected by id. Each case casts
 * its argument, null-checks it where a parameter name is given, and returns a value, a new
 * disposable, or Unit. Case 1 maps a contact selection to its id string. Case 5 ends the app's
 * task from a dialog. The default case maps any string to "?".
 */
package app.island;

import androidx.compose.runtime.DisposableEffectScope;

import androidx.fragment.app.DialogFragment;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.activity.TestActivity;
import com.norrivio.joyisland.net_work.response.ContactBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import identity.verify.ContactSelection;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class DispatchFunction implements Function1 {
    public final int id;

    public DispatchFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        switch (id) {
            case 0:
                Intrinsics.checkNotNullParameter((DisposableEffectScope) object, "$this$DisposableEffect");
                return new InputFocusDisposable();

            case 1:
                ContactSelection entity = (ContactSelection) object;
                Intrinsics.checkNotNullParameter(entity, "entity");
                // A selection with no contact, or a contact with a null id, yields the empty
                // string rather than null.
                String string = "";
                ContactBean contact = entity.contact;
                if (contact != null) {
                    String id = contact.getId();
                    if (id != null) {
                        string = id;
                    }
                }
                return string;

            case 2:
                return IslandUnityActivity.onBooleanResult((Boolean) object);

            case 3:
                return IslandUnityActivity.onBooleanChanged((Boolean) object);

            case 4:
                return TestActivity.onListLoaded((List) object);

            case 5:
                DialogFragment dialog = (DialogFragment) object;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Reports the process kill to the analytics SDK before finishing. requireContext
                // and requireActivity throw if the dialog is no longer attached.
                MobclickAgent.onKillProcess(dialog.requireContext());
                // finishAffinity closes this activity and the activities below it in the same task
                // that share its affinity.
                dialog.requireActivity().finishAffinity();
                return Unit.INSTANCE;

            case 6:
                // Ignores its argument and does nothing.
                return Unit.INSTANCE;

            default:
                Intrinsics.checkNotNullParameter((String) object, "it");
                return "?";
        }
    }
}
