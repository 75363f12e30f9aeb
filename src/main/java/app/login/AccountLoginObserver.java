/*
 * Observes two results for the saved-account login page, chosen by a mode number. Mode 0 receives
 * the Boolean outcome of a token refresh, but only while fragment.accountShown is true, which
 * AccountLoginClickListener sets just before sending the request. Any other mode handles a
 * successful account deletion by logging out, closing the loading dialog, clearing the session and
 * going to phone login. Both paths dismiss the shared DialogHelper.loadingDialog and set it back
 * to null.
 */
package app.login;

import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.unity.UnityCenterController;
import com.norrivio.joyisland.utils.LoginEntry;

import app.core.UserSession;
import app.ui.DialogHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class AccountLoginObserver implements Function1 {
    public final int mode;
    public final LoginAccountFragment fragment;

    public AccountLoginObserver(LoginAccountFragment loginAccountFragment, int i) {
        this.mode = i;
        this.fragment = loginAccountFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0 :
                Boolean success = (Boolean) obj;
                LoginAccountFragment this_apply = this.fragment;
                // Resetting the flag first means a second emission of the same result is ignored,
                // and the loading dialog is dismissed once.
                if (this_apply.accountShown) {
                    this_apply.accountShown = false;
                    DialogFragment loadingDialog = DialogHelper.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    DialogHelper.loadingDialog = null;
                    // areEqual treats a null value as not TRUE, so null counts as a failed refresh
                    // and leads to phone login.
                    if (Intrinsics.areEqual(success, Boolean.TRUE)) {
                        Log.i("zdebug_login", "[LoginAccountFragment]," + "监听refreshToken, refreshToken 成功");
                    } else {
                        Log.i("zdebug_login", "[LoginAccountFragment]," + "监听refreshToken, refreshToken 失败");
                        LoginEntry.INSTANCE.navigateToPhoneLogin(this_apply.getParentDialog());
                    }
                }
                return Unit.INSTANCE;
            default :
                BaseResponse response = (BaseResponse) obj;
                Log.i("zdebug_login", "[LoginAccountFragment]: 注销账号成功");
                // Logout happens before the session is cleared, so the controller is told while
                // session data still exists.
                UnityCenterController.Companion.getInstance().logout();
                DialogFragment loadingDialog2 = DialogHelper.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                DialogHelper.loadingDialog = null;
                UserSession.clearSession();
                LoginEntry.INSTANCE.navigateToPhoneLogin(this.fragment.getParentDialog());
                return Unit.INSTANCE;
        }
    }
}
