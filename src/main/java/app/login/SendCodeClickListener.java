/*
 * Handles the verification code page, chosen by a mode number. Mode 0 asks the server for a new
 * code for the stored phone number, but only while the resend button is selected; SmsLoginObserver
 * mode 0 selects the button once its countdown reaches zero. Any other mode shows the age rating
 * dialog on the fragment's child manager.
 */
package app.login;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.ScaledDialogFragment;

import binding.SecurityCodeBinding;

import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest;

import login.LoginCallback;
import login.LoginViewModel;

public final class SendCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final SecurityCodeFragment fragment;

    public SendCodeClickListener(SecurityCodeFragment securityCodeFragment, int i) {
        this.mode = i;
        this.fragment = securityCodeFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                SecurityCodeFragment this_apply = this.fragment;
                // While the countdown runs the button is not selected, so taps are ignored and no
                // request is sent.
                if (((SecurityCodeBinding) this_apply.getBinding()).resendButton.isSelected()) {
                    LoginViewModel viewModel = this_apply.getViewModel();
                    String mobile = this_apply.phoneNumber;
                    // With no phone number stored the tap does nothing and no request is built.
                    if (mobile != null) {
                        SendVerifyCodeRequest verifyCodeRequest = new SendVerifyCodeRequest();
                        verifyCodeRequest.setMobile(mobile);
                        // The call is asynchronous; its result goes to LoginCallback along with
                        // the page's view model.
                        RequestCenter.Companion.getInstance().sendVerificationCode(verifyCodeRequest)
                                .enqueue(new LoginCallback(viewModel, 3));
                        return;
                    }
                    return;
                }
                return;
            default:
                SecurityCodeFragment this_apply2 = this.fragment;
                FragmentManager manager = this_apply2.getChildFragmentManager();
                ScaledDialogFragment age = new ScaledDialogFragment();
                age.show(manager, "AgeRatingDialog");
                return;
        }
    }
}
