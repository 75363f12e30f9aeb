/*
 * Observes several results for the verification code page, chosen by a mode number. Mode 0 shows
 * the resend countdown, mode 1 confirms a sent code, and mode 2 handles the login result: a prompt
 * message comes first, then a successful response opens the auth dialog, then a minor restriction
 * error. Any other mode handles a Boolean and, for minors, schedules a game-time check 30 seconds
 * later on a main-thread handler kept in AppUtils. AppUtils.minorCheckTask and AppUtils.handler
 * are shared static state, so each new schedule first cancels the one left pending by an earlier
 * call.
 */
package app.login;

import com.norrivio.joyisland.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.core.AppUtils;
import app.core.ToastUtils;
import app.core.UserSession;
import app.island.DispatchAction;
import app.ui.DialogHelper;

import binding.SecurityCodeBinding;

import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginData;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;

import kotlin.jvm.functions.Function1;

import login.PhoneVerifyLoginResult;
import login.PromptMessage;

import restriction.MinorRestrictionDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SmsLoginObserver implements Function1 {
    public final int mode;
    public final SecurityCodeFragment fragment;

    public SmsLoginObserver(SecurityCodeFragment securityCodeFragment, int i) {
        this.mode = i;
        this.fragment = securityCodeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        String str = null;
        Object unit = Unit.INSTANCE;
        SecurityCodeFragment securityCodeFragment = this.fragment;
        switch (mode) {
            case 0:
                Integer seconds = (Integer) obj;
                // With 5 the button is unselected and reads "5s后重新获取"; 0 or below selects it and
                // shows "重新发送", which lets SendCodeClickListener send again.
                if (seconds.intValue() > 0) {
                    ((SecurityCodeBinding) securityCodeFragment.getBinding()).resendButton.setSelected(false);
                    ((SecurityCodeBinding) securityCodeFragment.getBinding()).resendButton.setText(seconds + "s后重新获取");
                } else {
                    ((SecurityCodeBinding) securityCodeFragment.getBinding()).resendButton.setSelected(true);
                    ((SecurityCodeBinding) securityCodeFragment.getBinding()).resendButton.setText("重新发送");
                }
                return unit;
            case 1:
                BaseResponse baseResponse = (BaseResponse) obj;
                Context it = securityCodeFragment.getContext();
                ToastUtils.showToastWithIcon(it, R.drawable.login_toast_icon, it.getResources().getString(R.string.login_code_sent));
                // The view model is told after the toast; the countdown shown by mode 0 is not
                // started here.
                securityCodeFragment.getViewModel().onCodeSent();
                return unit;
            case 2:
                PhoneVerifyLoginResult result = (PhoneVerifyLoginResult) obj;
                Log.i("zdebug_login", "[sms]loginSmsLiveData.observe start: result = " + result);
                PromptMessage promptMessage = result != null ? result.promptMessage : null;
                // A prompt message wins over everything else: it is shown and the method returns
                // without looking at data or errorCode.
                if (promptMessage != null) {
                    FragmentManager childFragmentManager = securityCodeFragment.getChildFragmentManager();
                    DialogHelper.showLoginPrompt(childFragmentManager, promptMessage.title, promptMessage.content);
                    return unit;
                }
                PhoneVerifyLoginResponse response = result != null ? result.data : null;
                if (response != null) {
                    Log.i("zdebug_login", "[sms]loginSmsLiveData: response != null");
                    FragmentManager childFragmentManager2 = securityCodeFragment.getChildFragmentManager();
                    Context context = securityCodeFragment.requireContext();
                    PhoneVerifyLoginData data = response.getData();
                    if (data != null) {
                        data.is_minor();
                    }
                    // Both continue actions finish a code login; the DispatchAction is passed as
                    // the third callback, and which one runs depends on result.dialogType inside
                    // showAuthDialog.
                    AppUtils.showAuthDialog(childFragmentManager2, context, result.dialogType, new VerifyLoginContinueAction(securityCodeFragment, response, 0), new VerifyLoginContinueAction(securityCodeFragment, response, 1), new DispatchAction(8, securityCodeFragment));
                } else {
                    // The literal is the receiver, so a null result or errorCode compares false
                    // instead of throwing; a null result only reaches the "end" log.
                    if ("MinorLoginRestricted".equals(result != null ? result.errorCode : str)) {
                        MinorRestrictionDialog.show(securityCodeFragment.getChildFragmentManager());
                    }
                    Log.i("zdebug_login", "[sms]loginSmsLiveData: end");
                }
                return unit;
            default:
                ((Boolean) obj).getClass();
                FragmentManager manager = securityCodeFragment.getChildFragmentManager();
                // Used only in the log line to tell fragment managers apart.
                int code = System.identityHashCode(securityCodeFragment.getChildFragmentManager());
                Log.i("zdebug_fcm", "[InputCodeFragment]," + "MinorGameTimeMonitor.start()" + ", fm=" + manager + ", hash=" + code);
                // The activity's support manager is captured for the delayed check, not this
                // fragment's child manager.
                FragmentManager supportFragmentManager = securityCodeFragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                // Only minors get the delayed task. At most one is kept pending: any earlier one
                // is removed before a new one is stored in AppUtils.minorCheckTask.
                if (UserSession.isMinor()) {
                    // 取消已安排的任务，30 秒后重新执行
                    if (AppUtils.handler != null) {
                        // Removing the pending runnable before storing the new one keeps a single
                        // 30 second check scheduled.
                        Runnable runnable = AppUtils.minorCheckTask;
                        if (runnable != null) {
                            Handler handler = AppUtils.handler;
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                                AppUtils.minorCheckTask = null;
                            }
                        } else {
                            AppUtils.minorCheckTask = null;
                        }
                    } else {
                        AppUtils.minorCheckTask = null;
                    }
                    // Created on the main looper, so the check always runs on the main thread.
                    if (AppUtils.handler == null) {
                        AppUtils.handler = new Handler(Looper.getMainLooper());
                    }
                    Runnable newRunnable = () -> AppUtils.checkMinorGameTime(supportFragmentManager);
                    AppUtils.minorCheckTask = newRunnable;
                    Handler handler2 = AppUtils.handler;
                    if (handler2 != null) {
                        // 30000 ms is 30 seconds; non-minors schedule nothing and keep any earlier
                        // pending task.
                        handler2.postDelayed(newRunnable, 30000);
                    }
                }
                return unit;
        }
    }
}
