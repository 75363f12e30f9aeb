package prompts;

import androidx.fragment.app.FragmentManager;

import restriction.MinorRestrictionDialog;

/**
 * The minors' notice shown by the login auth step (AppUtils.showAuthDialog, MINOR_REMAIN_TIME): the
 * same non-cancellable under-18 dialog as MinorRestrictionDialog.
 */
public final class PromptDialogs {
    private PromptDialogs() {
    }

    public static void showPrompt(FragmentManager fragmentManager) {
        MinorRestrictionDialog.show(fragmentManager);
    }
}
