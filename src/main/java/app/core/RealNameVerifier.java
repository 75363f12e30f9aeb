/*
 * The callback given to the real-name dialog. It is invoked with the dialog, the entered name and
 * the ID number, sends the name and number in a VerifyIdCardRequest, and returns Unit at once. The
 * response goes to a ContactCallback, which forwards it to a ChatCallbacks built from the ID
 * number, the dialog, the fragment manager and the callback passed in by showAuthDialog.
 */
package app.core;

import app.island.ChatCallbacks;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.VerifyIdCardRequest;

import identity.verify.ContactCallback;

// 实名验证
public final class RealNameVerifier implements kotlin.jvm.functions.Function3 {
    public final FragmentManager fragmentManager;
    public final kotlin.jvm.functions.Function0 callback;

    public RealNameVerifier(FragmentManager fragmentManager, kotlin.jvm.functions.Function0 callback) {
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DialogFragment dialog = (DialogFragment) obj;
        String name = (String) obj2;
        String idCard = (String) obj3;

        // Arguments of the wrong type fail at the casts above with ClassCastException before these
        // null checks run.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(idCard, "idCard");

        ChatCallbacks onVerified = new ChatCallbacks(idCard, dialog, fragmentManager, callback, 1);
        VerifyIdCardRequest req = new VerifyIdCardRequest();
        req.setReal_name(name);
        req.setId_card(idCard);

        RequestCenter.Companion companion = RequestCenter.Companion;
        companion.getInstance().verifyIdCard(req).enqueue(new ContactCallback(1, onVerified));
        return kotlin.Unit.INSTANCE;
    }
}
