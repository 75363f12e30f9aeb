/*
 * Reacts to one-tap phone verification results on the login page and to a follow-up boolean
 * signal, chosen by type. Type 0 closes the verification loading and authorisation page, then
 * routes the result to one of four outcomes: a minor restriction dialog, a prompt dialog, a
 * fallback to the SMS-code login page, or an auth dialog whose actions continue login with the
 * response. Any other type, when the session marks the user as a minor, schedules a minor game
 * time check 30 seconds later. That check replaces any check already pending on the shared
 * AppUtils handler.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginData;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;
import com.umeng.analytics.MobclickAgent;

import app.core.AppUtils;
import app.core.UserSession;
import app.island.DispatchAction;
import app.ui.DialogHelper;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import login.DialogType;
import login.PhoneVerifyLoginResult;
import login.PromptMessage;
import restriction.MinorRestrictionDialog;
import ui.sheet.BaseBottomSheetFragment;

// phoneVerifyLiveData 的观察回调：处理手机验证登录结果
public final class PhoneVerifyObserver implements Function1 {
    public final LoginFragment page;
    public final int type;
    public PhoneVerifyObserver(LoginFragment page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke(Object p) {
        PhoneVerifyLoginResult loginData;
        FragmentManager fm;
        int hash;
        boolean is_minor;
        Context ctx;
        DialogType dialogType;
        LoginFragment loginPage;
        PhoneVerifyLoginResponse resp;
        switch (this.type) {
            case 0:
                loginData = (PhoneVerifyLoginResult) p;

                Log.i("zdebug_login", "[umeng], phoneVerifyLiveData.observe  start");

                // 隐藏 loading，关闭授权页
                if (this.page.verifyHelper != null) {
                    // verifyHelper may be null, so each call to it is guarded separately.
                    this.page.verifyHelper.hideLoginLoading();
                }
                if (this.page.verifyHelper != null) {
                    this.page.verifyHelper.quitLoginPage();
                }
                // Closes the analytics page session for the quick login view once a result
                // arrives.
                MobclickAgent.onPageEnd("Event_View_QuickLogin");
                // 检查错误码
                if ("MinorLoginRestricted".equals(loginData != null ? loginData.errorCode : null)) {
                    FragmentManager manager = this.page.getChildFragmentManager();
                    MinorRestrictionDialog.show(manager);
                } else if (loginData != null && loginData.promptMessage != null) {
                    // 显示提示消息
                    FragmentManager manager = this.page.getChildFragmentManager();
                    PromptMessage promptMessage = loginData.promptMessage;


                    DialogHelper.showLoginPrompt(manager,promptMessage.title, promptMessage.content );
                } else if ((loginData!= null ?loginData.data : null) == null) {
                    // 登录失败，跳转到验证码登录页
                    Log.i("zdebug_login", "[umeng], 登录失败，跳转验证码登录界面 PhoneLoginFragment");
                    BaseBottomSheetFragment sheet = this.page.getParentDialog();
                    Fragment phoneLogin = new PhoneLoginFragment();
                    phoneLogin.setArguments(new Bundle());
                    sheet.addFragment(phoneLogin);
                } else {
                    // 已拿到登录响应
                    loginPage = this.page;
                    fm = loginPage.getChildFragmentManager();
                    ctx = loginPage.requireContext();
                    dialogType = loginData.dialogType;
                    resp = loginData.data;
                    PhoneVerifyLoginData data = resp.getData();
                    if (data != null) {
                        data.is_minor();
                    }
                    // Both LoginContinueAction instances carry the same response and differ only
                    // in type 0 or 1; DispatchAction 9 is the third handler. Which dialog choice
                    // triggers each handler is decided inside showAuthDialog.
                    AppUtils.showAuthDialog(
                            fm, ctx, dialogType,
                            new LoginContinueAction(loginPage, resp, 0),
                            new LoginContinueAction(loginPage, resp, 1),
                            new DispatchAction(9, loginPage));
                }
                return Unit.INSTANCE;
            default:
                ((Boolean) p).booleanValue();
                LoginFragment fragment = this.page;
                fm = fragment.getChildFragmentManager();
                // The identity hash only serves to identify the child fragment manager in the log
                // line.
                hash = System.identityHashCode(fragment.getChildFragmentManager());
                Log.i("zdebug_fcm", "[PhoneVerifyLoginFragment],MinorGameTimeMonitor.start(), fm=" + fm + ", hash=" + hash);
                // The scheduled check captures the activity's fragment manager, not the child
                // manager that is logged above.
                FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager(); // activity 的 FragmentManager
                is_minor = UserSession.isMinor();
                if (is_minor) {
                    // 取消之前排队的任务
                    Handler handler = AppUtils.handler;
                    if (handler != null) {
                        Runnable pending = AppUtils.minorCheckTask;
                        if (pending != null) {
                            handler.removeCallbacks(pending);
                            AppUtils.minorCheckTask = null;
                        }
                    } else {
                        AppUtils.minorCheckTask = null;
                    }
                    // The handler is created lazily on the main looper, so the delayed check runs
                    // on the main thread.
                    if (AppUtils.handler == null) {
                        AppUtils.handler = new Handler(Looper.getMainLooper());
                    }
                    // The runnable is stored in AppUtils.minorCheckTask so that a later call can
                    // cancel it before posting its own.
                    Runnable task = AppUtils.minorCheckTask = () -> AppUtils.checkMinorGameTime(supportFragmentManager);
                    Handler mainHandler = AppUtils.handler;
                    if (mainHandler != null) {
                        // The 30000 ms delay is 30 seconds from this signal.
                        mainHandler.postDelayed(task, 30000L);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
