/*
 * Three show overloads narrow to one. The one-argument form passes no callback, the two-argument
 * form adds the fixed restriction text and tag, and the four-argument form builds the dialog. The
 * text travels in the fragment arguments under arg_content, while the callback is set on a field.
 */
package restriction;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.UnderageDialogFragment;

import kotlin.jvm.functions.Function0;

/**
 * The minors' restriction notice, which cannot be cancelled: shown when the server refuses a
 * login with MinorLoginRestricted, and by the play-time check outside the allowed hours.
 */
public final class MinorRestrictionDialog {
    private MinorRestrictionDialog() {
    }

    public static void show(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    /** onConfirm (may be null) runs when the button is pressed, before the notice closes. */
    public static void show(FragmentManager fragmentManager, Function0 onConfirm) {
        show(fragmentManager, "亲爱的玩家，根据防沉迷规定，未成年人仅可在周五、周六、周日和法定节假日的20:00至21:00进行游戏。当前不在可游戏时间内，请在规定时间内再登录。",
                onConfirm, "MinorRestrictionDialog");
    }

    /** The under-18 dialog with the given words; also the minors' play-time prompt (PromptDialogs). */
    public static void show(FragmentManager fragmentManager, String content, Function0 onConfirm, String tag) {
        UnderageDialogFragment dialog = new UnderageDialogFragment();
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, so the text is kept after a configuration change.
        args.putString("arg_content", content);
        dialog.setArguments(args);
        // Set as a field, not an argument, so a dialog that the system recreates comes back with
        // no callback.
        dialog.onConfirm = onConfirm;
        dialog.show(fragmentManager, tag);
    }
}
