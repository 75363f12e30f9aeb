/*
 * Finishes a verification code login once the auth dialog lets the user go on: it passes the
 * stored response to LoginViewModel.loginSuccess with the label "验证码登录" and closes the parent
 * sheet. SmsLoginObserver builds this action in modes 0 and 1, and both branches run the same
 * steps.
 */
package app.login;

import android.util.Log;

import ui.sheet.BaseBottomSheetFragment;

import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;

import kotlin.jvm.functions.Function0;
import login.LoginViewModel;
import kotlin.Unit;

public final class VerifyLoginContinueAction implements Function0 {
    public final int mode;
    public final SecurityCodeFragment fragment;
    /**
     * The response captured in SmsLoginObserver mode 2, passed unchanged to loginSuccess.
     */
    public final PhoneVerifyLoginResponse response;

    public VerifyLoginContinueAction(SecurityCodeFragment securityCodeFragment, PhoneVerifyLoginResponse phoneVerifyLoginResponse, int i) {
        this.mode = i;
        this.fragment = securityCodeFragment;
        this.response = phoneVerifyLoginResponse;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0 :
                SecurityCodeFragment this_apply = this.fragment;
                LoginViewModel loginViewModel = this_apply.getViewModel();
                Log.i("zdebug_login", "[LoginViewModel][continueLoginAfterDialog]");
                // Runs before the sheet closes, while the fragment is still attached.
                loginViewModel.loginSuccess(response, "验证码登录");
                BaseBottomSheetFragment sheet = this_apply.getParentDialog();
                sheet.close();
                return Unit.INSTANCE;
            default :
                SecurityCodeFragment this_apply2 = this.fragment;
                LoginViewModel loginViewModel2 = this_apply2.getViewModel();
                Log.i("zdebug_login", "[LoginViewModel][continueLoginAfterDialog]");
                loginViewModel2.loginSuccess(response, "验证码登录");
                BaseBottomSheetFragment sheet2 = this_apply2.getParentDialog();
                sheet2.close();
                return Unit.INSTANCE;
        }
    }
}
