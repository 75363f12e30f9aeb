/*
 * Handles the two buttons of the block-user page, chosen by a mode number. Mode 0 shows the global
 * loading dialog and posts an IndexedRunnable to the page container one second later; any other
 * mode pops this page off the parent sheet.
 */
package app.login;

import android.view.View;

import app.ui.DialogHelper;

import binding.BlockUserBinding;
import callbacks.IndexedRunnable;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final BlockUserFragment fragment;

    public ConfirmDialogClickListener(BlockUserFragment blockUserFragment, int i) {
        this.mode = i;
        this.fragment = blockUserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                BlockUserFragment this_apply = this.fragment;
                // Loading is shown before the delayed post, so it is already visible during the
                // 1000 ms wait and until the posted runnable runs.
                DialogHelper.showGlobalLoading(this_apply.getActivity());
                ((BlockUserBinding) this_apply.getBinding()).container.postDelayed(new IndexedRunnable(22, this_apply), 1000L);
                return;
            default:
                this.fragment.getParentDialog().popFragment();
                return;
        }
    }
}
