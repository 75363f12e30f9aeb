/*
 * Handles the agreement page buttons, chosen by a mode number. Mode 0 shows the same deletion
 * prompt, with the same title, message and button texts, as AccountLoginClickListener mode 2, but
 * passes this page to ConfirmAction. The account is deleted only if the user confirms.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.ConfirmDialogFragment;

import app.ui.ConfirmAction;

public final class UnregisterClickListener implements View.OnClickListener {
    public final int mode;
    public final AgreementFragment fragment;

    public UnregisterClickListener(AgreementFragment agreementFragment, int i) {
        this.mode = i;
        this.fragment = agreementFragment;
    }

    @Override
    public final void onClick(View it) {
        // Mode 0 asks for confirmation before deleting the account. The dialog is shown on getParentFragmentManager(),
        // tagged "CommonDialog". Other modes pop the page.
        switch (this.mode) {
            case 0:
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", "注销提示");
                args.putString("message", "确定要注销吗？注销后需等待1小时才能再次注册!");
                args.putString("confirmText", "确定");
                args.putString("cancelText", "取消");
                dialog.setArguments(args);
                AgreementFragment this_apply = this.fragment;
                // Runs only on confirm; cancelling leaves the account and session as they are.
                dialog.confirmAction = new ConfirmAction(9, this_apply);
                FragmentManager fragmentManager = this_apply.getParentFragmentManager();
                dialog.show(fragmentManager, "CommonDialog");
                return;
            default:
                AgreementFragment this_apply2 = this.fragment;
                // Pops one page off the parent sheet, so the previous page shows again.
                this_apply2.getParentDialog().popFragment();
                return;
        }
    }
}
