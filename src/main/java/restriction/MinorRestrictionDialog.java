package restriction;

import androidx.fragment.app.FragmentManager;

import app.ui.UnderageDialogFragment;

/**
 * Shown when the server refuses a login with MinorLoginRestricted: the under-18 notice, which
 * cannot be cancelled.
 */
public final class MinorRestrictionDialog {
    private MinorRestrictionDialog() {
    }

    public static void show(FragmentManager fragmentManager) {
        new UnderageDialogFragment().show(fragmentManager, "MinorRestrictionDialog");
    }
}
