package guard;

import androidx.fragment.app.FragmentManager;

import restriction.MinorRestrictionDialog;

/**
 * The minors' notice shown after a real-name check finds the player under 18: the same
 * non-cancellable under-18 dialog as MinorRestrictionDialog.
 */
public final class MinorGuard {
    private MinorGuard() {
    }

    public static void showNotice(FragmentManager fragmentManager) {
        MinorRestrictionDialog.show(fragmentManager);
    }
}
