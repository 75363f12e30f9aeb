/*
 * Static entry for the notice: a bare UnderageDialogFragment with no arguments and no confirm
 * callback, shown under the same tag that MinorRestrictionDialog uses for its default notice.
 */
package guard;

import androidx.fragment.app.FragmentManager;

import app.ui.UnderageDialogFragment;

/**
 * The minors' notice shown after a real-name check finds the player under 18: the non-cancellable
 * under-18 dialog with its default words; the login does not go on.
 */
public final class MinorGuard {
    private MinorGuard() {
    }

    public static void showNotice(FragmentManager fragmentManager) {
        new UnderageDialogFragment().show(fragmentManager, "MinorRestrictionDialog");
    }
}
