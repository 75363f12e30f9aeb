/*
 * Logs the user out from the agreement page in two timed steps that share one class. Mode 0 calls
 * logout on the controller and posts a mode 1 instance to the page container 500 ms later. Mode 1
 * dismisses the global loading dialog, clears the session and navigates to login.
 */
package app.login;

import androidx.fragment.app.DialogFragment;

import app.core.UserSession;
import app.ui.DialogHelper;

import binding.AgreementBinding;

import com.norrivio.joyisland.unity.UnityCenterController;
import com.norrivio.joyisland.utils.LoginEntry;

public final class LogoutRunnable implements Runnable {
    public final int mode;
    public final AgreementFragment fragment;

    public LogoutRunnable(AgreementFragment agreementFragment, int i) {
        this.mode = i;
        this.fragment = agreementFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UnityCenterController.Companion.getInstance().logout();
                // The second step is posted on the container view, so it runs on the main thread.
                AgreementFragment this_apply = this.fragment;
                ((AgreementBinding) this_apply.getBinding()).container.postDelayed(new LogoutRunnable(this_apply, 1), 500L);
                return;
            default:
                DialogFragment loadingDialog = DialogHelper.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                DialogHelper.loadingDialog = null;
                // The session is cleared only after the loading dialog is gone and before
                // navigation.
                UserSession.clearSession();
                AgreementFragment this_apply2 = this.fragment;
                LoginEntry.INSTANCE.navigateToLogin(this_apply2.getParentDialog());
                return;
        }
    }
}
