/*
 * Finishes a one-tap login once the auth dialog lets the user go on: it hands the stored
 * PhoneVerifyLoginResponse to LoginViewModel.loginSuccess with the label "一键登录" and then closes
 * the parent bottom sheet. Both mode branches run the same steps, so the mode value does not
 * change the outcome.
 */
package app.login;

import android.util.Log;

import ui.sheet.BaseBottomSheetFragment;

import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;

import kotlin.jvm.functions.Function0;
import login.LoginViewModel;
import kotlin.Unit;

public final class LoginContinueAction implements Function0 {
    public final int mode;
    public final LoginFragment fragment;
    /**
     * Captured when the action is built and passed unchanged to loginSuccess when it runs.
     */
    public final PhoneVerifyLoginResponse response;

    public LoginContinueAction(LoginFragment loginFragment, PhoneVerifyLoginResponse phoneVerifyLoginResponse, int mode) {
        this.mode = mode;
        this.fragment = loginFragment;
        this.response = phoneVerifyLoginResponse;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0 :
                LoginFragment this_apply = fragment;
                // The LoginViewModel comes from the fragment's own viewModel.
                LoginViewModel loginViewModel = (LoginViewModel) this_apply.viewModel.getValue();
                Log.i("zdebug_login", "[LoginViewModel][continueLoginAfterDialog]");
                // loginSuccess runs before the sheet closes, so the view model gets the response
                // while the fragment is still attached to its sheet.
                loginViewModel.loginSuccess(response, "一键登录");
                BaseBottomSheetFragment sheet = this_apply.getParentDialog();
                sheet.close();
                return Unit.INSTANCE;
            default :
                LoginFragment this_apply2 = fragment;
                LoginViewModel loginViewModel2 = (LoginViewModel) this_apply2.viewModel.getValue();
                Log.i("zdebug_login", "[LoginViewModel][continueLoginAfterDialog]");
                loginViewModel2.loginSuccess(response, "一键登录");
                BaseBottomSheetFragment sheet2 = this_apply2.getParentDialog();
                // Same steps as mode 0; any mode value other than 0 lands here.
                sheet2.close();
                return Unit.INSTANCE;
        }
    }
}
