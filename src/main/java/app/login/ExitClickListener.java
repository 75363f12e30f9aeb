/*
 * Handles three login screen buttons, selected by type. Type 0 starts the authorised one-tap
 * login, type 1 implements press-twice-to-exit, and any other value opens the age-rating dialog.
 * The exit logic keeps its state in the page's timestamp field, which carries over from one click
 * to the next.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.core.ToastUtils;
import app.ui.ScaledDialogFragment;

public final class ExitClickListener implements View.OnClickListener {
    public final LoginFragment page;
    public final int type;
    public ExitClickListener(LoginFragment page, int type) {
        this.type = type;
        this.page = page;
    }
    @Override
    public final void onClick(View v) {
        switch(this.type){
            case 0:
                page.startAuthLogin();
                break;
            case 1:

                long now = System.currentTimeMillis();
                LoginFragment fragment = this.page;
                // A second press within 2000 ms sends the task to the back. For example, a first
                // press at t=10000 stores 10000; a press at 11500 gives 1500 < 2000 and exits,
                // while a press at 12500 gives 2500 and only shows the toast again.
                if (now - fragment.timestamp < 2000L) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.moveTaskToBack(true);
                    }
                    // Resetting to 0 makes the next press after returning start a fresh two-press
                    // cycle.
                    fragment.timestamp = 0L;
                } else {
                    {
                        ToastUtils.showErrorToast(fragment.getContext(), "再按一次退出");
                        fragment.timestamp = System.currentTimeMillis();
                    }
                }
                break;

            default:
                final FragmentManager manager = this.page.getChildFragmentManager();
                ScaledDialogFragment dialogFragment =new ScaledDialogFragment();
                // The dialog is shown through this fragment's child fragment manager rather than
                // the activity's.
                dialogFragment.show(manager, "AgeRatingDialog");
                break;
        }
    }
}
