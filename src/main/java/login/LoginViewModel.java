/*
 * Drives phone login: it starts SMS-code and token sign-in requests, turns their replies into
 * PhoneVerifyLoginResult events, saves tokens and the minor flag in UserSession and preferences,
 * and runs the resend countdown. Requests are enqueued with a LoginCallback whose kind selects the
 * handler, and that callback calls the static helpers, passing them the view model and the target
 * event. A successful reply goes through handleLoginCheck, then through loginSuccess only when no
 * dialog is needed; loginSuccess marks the login check passed and signs in through
 * UnityCenterController. The countdown timer is cancelled before each restart and when the view
 * model is cleared.
 */
package login;

import okhttp3.ResponseBody;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginData;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.SignInSmsRequest;
import com.norrivio.joyisland.net_work.request.SignInUmengRequest;
import com.norrivio.joyisland.unity.UnityCenterController;

import app.core.SingleLiveEvent;
import app.core.AppUtils;
import app.core.ToastUtils;
import app.core.UserSession;
import analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public final class LoginViewModel extends BaseViewModel {
    /**
     * Login events receive PhoneVerifyLoginResult values from LoginCallback, while sendSmsLiveData
     * and phoneBindLiveData receive the raw responses.
     */
    public final SingleLiveEvent umengLoginLiveData = new SingleLiveEvent();
    public final SingleLiveEvent smsLoginLiveData = new SingleLiveEvent();
    public final SingleLiveEvent sendSmsLiveData = new SingleLiveEvent();
    public final SingleLiveEvent phoneBindLiveData = new SingleLiveEvent();
    /**
     * Kept so that startCountdown and onCleared can cancel the running timer; it is null until the
     * first countdown.
     */
    public CountDownTimer countDownTimer;
    /**
     * Seconds left before a code can be resent: 60 at the start, then each tick's value, and 0 at
     * the finish.
     */
    public final MutableLiveData countdownSeconds = new MutableLiveData();
    /**
     * Set to TRUE by loginSuccess only when the user ends up flagged as a minor.
     */
    public final SingleLiveEvent phoneLiveData = new SingleLiveEvent();

    /**
     * Turns a failed login's error body into feedback: MinorLoginRestricted and modal JSON_ codes
     * post a result to liveEvent, and every other code becomes a toast. Any exception while
     * reading or parsing, including a JSONException thrown by handleJsonPrefixedError, ends in the
     * login01 toast.
     */
    public static final void handleErrorBody(LoginViewModel loginViewModel, Response response, String source, SingleLiveEvent liveEvent) {
        String body;
        String toastMessage;
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                body = errorBody.string();
            } else {
                body = null;
            }
            Log.i("zdebug_login", "login," + source + " ErrorBody Code=" + response.code() + ": " + body);
            // An absent body becomes an empty object, so code is an empty string and falls through
            // to the default toast with an empty err code.
            JSONObject jsonObject = new JSONObject(body == null ? "{}" : body);
            String code = jsonObject.optString("code");
            if ("MinorLoginRestricted".equals(code)) {
                // Flag 24 sets bits 8 and 16, so dialogType is NONE and promptMessage is null
                // while errorCode keeps the code.
                liveEvent.setValue(new PhoneVerifyLoginResult(null, "防沉迷提示", code, null, null, 24));
                return;
            }
            Intrinsics.checkNotNull(code);
            // For JSON_ codes the message field is itself a JSON document describing the prompt.
            if (StringsKt.startsWith(code, "JSON_", false)) {
                String message = jsonObject.optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                handleJsonPrefixedError(message, code, liveEvent);
                return;
            }
            switch (code) {
                case "AccountDeleting":
                    toastMessage = "账号处于注销冷却状态，请在注销1小时后再试";
                    break;
                case "BadJsonInput":
                    toastMessage = "请求参数错误";
                    break;
                case "Database":
                    toastMessage = "服务器繁忙，请稍后再试";
                    break;
                case "InvalidMobileNumber":
                    toastMessage = "手机号格式错误";
                    break;
                case "InvalidVerificationCode":
                    toastMessage = "验证码错误或已过期";
                    break;
                case "NotInWhitelist":
                    toastMessage = "游戏测试尚未开启，暂时无法登录";
                    break;
                case "ServerMaintenance":
                    toastMessage = "服务器维护中，无法登录游戏";
                    break;
                case "TooManyFailedAttempts":
                    toastMessage = "尝试次数过多，请稍后再试";
                    break;
                default:
                    toastMessage = "登录失败，请稍后再试(err:" + code + ")";
                    break;
            }
            ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), toastMessage);
        } catch (Exception e) {
            Log.e("zdebug_login", "login," + source + " onFailingErrorBody exception", e);
            ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "登录失败，请稍后再试(err:login01)");
        }
    }

    /**
     * Saves the login reply and decides whether a dialog must come first. A missing response or
     * data stores null game and chat tokens in both UserSession and preferences, and counts as
     * neither needing auth nor being a minor. The masked account is written only when present, so
     * otherwise the earlier value stays.
     */
    public static final void handleLoginCheck(LoginViewModel loginViewModel, PhoneVerifyLoginResponse response, SingleLiveEvent liveEvent, String type) {
        String gameToken;
        String maskedAccount;
        PhoneVerifyLoginData data;
        String chatToken = null;
        if (response == null || (data = response.getData()) == null) {
            gameToken = null;
        } else {
            gameToken = data.getGame_token();
        }
        UserSession.gameToken = gameToken;
        AppUtils.putPref("game_token", gameToken);
        if (response != null && (data = response.getData()) != null) {
            chatToken = data.getAim_token();
        }
        UserSession.chatToken = chatToken;
        AppUtils.putPref("chat_token", chatToken);
        boolean isMinor = false;
        boolean needAuth = (response == null || (data = response.getData()) == null || !data.getNeed_auth()) ? false : true;
        if (response != null && (data = response.getData()) != null && data.is_minor()) {
            isMinor = true;
        }
        UserSession.saveIsMinor(isMinor);
        if (response != null && (data = response.getData()) != null && (maskedAccount = data.getMasked_account()) != null) {
            Log.i("zdebug_login", "[saveMaskedAccount]maskedAccount = " + maskedAccount);
            UserSession.userId = maskedAccount;
            AppUtils.putPref("masked_account", maskedAccount);
        }
        // Real-name auth wins over the minor prompt: needAuth true with isMinor true gives
        // REAL_NAME_AUTH, needAuth false with isMinor true gives MINOR_REMAIN_TIME, and both false
        // gives NONE.
        DialogType dialogType = needAuth ? DialogType.REAL_NAME_AUTH : isMinor ? DialogType.MINOR_REMAIN_TIME : DialogType.NONE;
        Log.i("zdebug_login", "[LoginViewModel][processLoginCheck], type=" + type + ", needAuth=" + needAuth + ", isMinor=" + isMinor + ", 弹窗类型=" + dialogType);
        // Flag 16 nulls only promptMessage, so the chosen dialogType is kept. The result is posted
        // before loginSuccess runs, and loginSuccess is not called here when a dialog type was
        // chosen.
        liveEvent.setValue(new PhoneVerifyLoginResult(response, null, null, dialogType, null, 16));
        if (dialogType == DialogType.NONE) {
            loginViewModel.loginSuccess(response, type);
        }
    }

    // A "modal" prompt is posted to the observers; anything else is shown as a toast
    public static void handleJsonPrefixedError(String message, String code, SingleLiveEvent liveEvent) throws JSONException {
        // Throws JSONException when message is not JSON, and handleErrorBody catches it. Absent
        // type, title or content read as empty strings, so a message without a type goes to the
        // toast branch.
        JSONObject jsonObject = new JSONObject(message);
        String type = jsonObject.optString("type");
        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        Log.i("zdebug_login", "[LoginViewModel][handleJsonPrefixedError] code=" + code + ", type=" + type + ", title=" + title + ", content=" + content);
        if (Intrinsics.areEqual(type, "modal")) {
            Intrinsics.checkNotNull(title);
            Intrinsics.checkNotNull(content);
            // errorMessage carries content and errorCode carries the JSON_ code; flag 8 forces
            // dialogType to NONE and keeps the PromptMessage.
            liveEvent.setValue(new PhoneVerifyLoginResult(null, content, code, null, new PromptMessage(type, title, content), 8));
            return;
        }
        ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), content);
    }

    /**
     * Sends one analytics event whose only parameter, result, is true for a sent code and false on
     * each failure path in LoginCallback.
     */
    public static void reportSmsResult(boolean result) {
        Map params = new LinkedHashMap();
        params.put("result", result);
        AnalyticsTracker.trackEvent(com.bumptech.glide.AppContextProvider.getContext(), "Event_Success_GetSMSCode", params);
    }

    @Override
    public final void onCleared() {
        // Cancelling stops further ticks from writing countdownSeconds after the view model is
        // gone.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /** Signs in with the phone number and the SMS code; the reply goes to smsLoginLiveData. */
    public final void smsLogin(String mobile, String code) {
        // Kind 2 routes successes and error bodies toward smsLoginLiveData; network errors and
        // failing responses only show a toast, so observers get no event for them.
        RequestCenter.Companion.getInstance().signInSms(new SignInSmsRequest(mobile, code)).enqueue(new LoginCallback(this, 2));
    }

    /** Signs in with a one-tap verify token; the reply goes to umengLoginLiveData. */
    public final void signInUmeng(String token) {
        // Kind 1 posts to umengLoginLiveData on success, on a failing response and on a network
        // error; an error body posts only for MinorLoginRestricted or modal codes and otherwise
        // just shows a toast.
        RequestCenter.Companion.getInstance().signInUmeng(new SignInUmengRequest(token)).enqueue(new LoginCallback(this, 1));
    }

    /** A code went out: the resend countdown starts again. */
    public final void onCodeSent() {
        startCountdown();
    }

    public final void startCountdown() {
        // Cancelling first keeps a single timer writing countdownSeconds when a code is resent
        // mid-countdown.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // postValue publishes 60 at once and, unlike the timer's setValue calls, may be made from
        // any thread.
        this.countdownSeconds.postValue(60);
        // 60000 ms at SmsCountdownTimer's one-second interval gives about sixty ticks, ending with
        // 0 from onFinish.
        this.countDownTimer = new SmsCountdownTimer(this, 60000L).start();
    }

    /**
     * Writes the chat and game tokens again, as handleLoginCheck does, so a direct caller also
     * gets them stored; a null reply or null data stores null for both.
     */
    public final void loginSuccess(PhoneVerifyLoginResponse loginData, String type) {
        String aim_token;
        boolean isMinor;
        PhoneVerifyLoginData data;
        Log.i("zdebug_login", "[LoginViewModel][loginSuccess]");
        String game_token = null;
        if (loginData == null || (data = loginData.getData()) == null) {
            aim_token = null;
        } else {
            aim_token = data.getAim_token();
        }
        UserSession.chatToken = aim_token;
        AppUtils.putPref("chat_token", aim_token);
        if (loginData != null && (data = loginData.getData()) != null) {
            game_token = data.getGame_token();
        }
        UserSession.gameToken = game_token;
        AppUtils.putPref("game_token", game_token);
        if (loginData == null || (data = loginData.getData()) == null || !data.is_minor()) {
            isMinor = false;
        } else {
            isMinor = true;
        }
        // A stored status of 0 or 1 overrides the server's minor flag
        int minorStatus = UserSession.getMinorStatus();
        // Example: if the server says minor, a stored status of 0 gives false and 1 gives true,
        // and any other status keeps the server's flag.
        if (minorStatus == 0 || minorStatus == 1) {
            isMinor = minorStatus == 1;
        }
        UserSession.saveIsMinor(isMinor);
        UnityCenterController.Companion companion = UnityCenterController.Companion;
        // The check-passed flag is set before signIn(type), where type is the login label the
        // caller passed in.
        companion.getInstance().setLoginCheckPassed(true);
        Log.i("zdebug_login", "[LoginViewModel][loginSuccess] signIn 前");
        companion.getInstance().signIn(type);
        Log.i("zdebug_login", "[LoginViewModel][loginSuccess] signIn 后");
        // Only minors trigger phoneLiveData; adults get no event here.
        if (isMinor) {
            this.phoneLiveData.setValue(Boolean.TRUE);
        }
    }
}
