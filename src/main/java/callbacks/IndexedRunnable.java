/*
 * Delayed step that finishes a report on the block-user page, using the loading dialog shared
 * through DialogHelper's static field.
 */
package callbacks;

import androidx.fragment.app.DialogFragment;

import app.core.ToastUtils;
import app.login.BlockUserFragment;
import app.ui.DialogHelper;

/**
 * A delayed step chosen by kind. Kind 22 (BlockUserFragment's report): the report is taken, so the
 * loading dialog closes, a toast confirms it and the page goes back.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind, 22 or not, takes this branch, and target must be a BlockUserFragment or the
        // cast throws.
        switch (kind) {
            case 22:
            default:
                BlockUserFragment fragment = (BlockUserFragment) target;
                // The shared loading dialog is set to null after dismissal, so a later step finds
                // null and skips the dismiss.
                DialogFragment loadingDialog = DialogHelper.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                DialogHelper.loadingDialog = null;
                ToastUtils.showSuccessToast(fragment.getContext(), "举报成功");
                // popFragment goes back one page inside the parent sheet instead of closing the
                // sheet.
                fragment.getParentDialog().popFragment();
                return;
        }
    }
}
