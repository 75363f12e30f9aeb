/*
 * Routes the results of login-related Retrofit calls back to a LoginViewModel, with one callback
 * class serving several requests chosen by the kind field. Kind 0 posts success to
 * phoneBindLiveData, kind 1 is token sign-in, kind 2 is SMS-code sign-in, and kind 3 is sending
 * the SMS code. Login successes go through LoginViewModel.handleLoginCheck and server error bodies
 * through handleErrorBody. Other failures show a toast, track the login failure in
 * AnalyticsTracker or report the send result through reportSmsResult. Each override falls back to
 * the BaseRetrofitCallBack behaviour for kinds it does not handle.
 */
package login;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.gson.Gson;
import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;
import com.norrivio.joyisland.net_work.response.SendVerifyCodeResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.Response;

import app.core.ToastUtils;
import analytics.AnalyticsTracker;

public final class LoginCallback extends BaseRetrofitCallBack {
    /**
     * Selects the request this callback serves: 0 posts to phoneBindLiveData, 1 is token login, 2
     * is SMS-code login, 3 is SMS-code send; it is set once in the constructor.
     */
    public final int kind;
    /**
     * The view model whose LiveData fields receive the outcomes and whose static helpers do the
     * login bookkeeping.
     */
    public final LoginViewModel viewModel;

    @Override
    public final void onSuccess(BaseResponse response) {
        // The response is cast to the type each kind expects, so a kind paired with the wrong
        // response type throws ClassCastException. The default branch catches every kind other
        // than 0, 1 and 2, which is where kind 3 lands.
        switch (this.kind) {
            case 0:
                this.viewModel.phoneBindLiveData.setValue(response);
                break;
            case 1:
                LoginViewModel loginViewModel = this.viewModel;
                PhoneVerifyLoginResponse phoneVerifyLoginResponse = (PhoneVerifyLoginResponse) response;
                Log.i("zdebug_login", "[umeng],返回成功 通知 PhoneVerifyLoginFragment/phoneVerifyLiveData");
                // handleLoginCheck stores tokens and the minor flag, posts the result to
                // umengLoginLiveData and calls loginSuccess only when no dialog is needed.
                LoginViewModel.handleLoginCheck(loginViewModel, phoneVerifyLoginResponse, loginViewModel.umengLoginLiveData, "一键登录");
                break;
            case 2:
                LoginViewModel loginViewModel2 = this.viewModel;
                PhoneVerifyLoginResponse phoneVerifyLoginResponse2 = (PhoneVerifyLoginResponse) response;
                Log.i("zdebug_login", "[sms],返回成功 通知 InputCodeFragment/loginSmsLiveData");
                LoginViewModel.handleLoginCheck(loginViewModel2, phoneVerifyLoginResponse2, loginViewModel2.smsLoginLiveData, "验证码登录");
                break;
            default:
                SendVerifyCodeResponse sendVerifyCodeResponse = (SendVerifyCodeResponse) response;
                // Reports the SMS send as successful, then hands the typed response to
                // sendSmsLiveData observers.
                LoginViewModel.reportSmsResult(true);
                this.viewModel.sendSmsLiveData.setValue(sendVerifyCodeResponse);
                break;
        }
    }

    @Override
    public void onComplete() {
        // Kind 0 also sets the shared liveData from BaseViewModel to false after the base
        // completion; other kinds keep only the base behaviour.
        switch (this.kind) {
            case 0:
                super.onComplete();
                this.viewModel.liveData.setValue(Boolean.FALSE);
                break;
            default:
                super.onComplete();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        String message;
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                // Flag 28 sets bits 4, 8 and 16, so errorCode and promptMessage become null and
                // dialogType becomes NONE; only errorMessage carries information.
                this.viewModel.umengLoginLiveData.setValue(new PhoneVerifyLoginResult(null, "网络异常", null, null, null, 28));
                AnalyticsTracker.trackLoginFailure("一键登录");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(e, "e");
                Log.e("zdebug_login", "loginBySms onError: " + e, e);
                // The checks run from most to least specific: UnknownHostException,
                // ConnectException and SocketTimeoutException are all IOException subclasses, so
                // testing IOException first would hide their messages. Any non-IO throwable gets
                // the login03 text.
                if (e instanceof UnknownHostException) {
                    message = "网络连接失败，请检查网络设置";
                } else if (e instanceof ConnectException) {
                    message = "无法连接服务器";
                } else {
                    message = e instanceof SocketTimeoutException ? "连接超时，请稍后再试" : e instanceof IOException ? "网络连接失败2，请检查网络设置" : "登录失败，请稍后再试(err:login03)";
                }
                // Kind 2 shows only a toast here; smsLoginLiveData gets no value and super.onError
                // is not called.
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), message);
                AnalyticsTracker.trackLoginFailure("验证码登录");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(e, "e");
                Log.e("zdebug_sendsms", "sendSms onError: " + e, e);
                if (e instanceof UnknownHostException) {
                    message = "网络连接失败，请检查网络设置";
                } else if (e instanceof ConnectException) {
                    message = "无法连接服务器";
                } else {
                    // Unlike kind 2 there is no separate IOException message, so other I/O errors
                    // get the generic sms03 text.
                    message = e instanceof SocketTimeoutException ? "连接超时，请稍后再试" : "发送验证码失败，请稍后再试(err:sms03)";
                }
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), message);
                // Records a failed send, the counterpart of the success report in onSuccess.
                LoginViewModel.reportSmsResult(false);
                break;
            default:
                super.onError(e);
                break;
        }
    }

    @Override
    public void onFailing(BaseResponse baseResponse) {
        switch (this.kind) {
            case 1:
                super.onFailing((PhoneVerifyLoginResponse) baseResponse);
                // Uses the same flag 28 as onError, so umengLoginLiveData observers see only an
                // errorMessage.
                this.viewModel.umengLoginLiveData.setValue(new PhoneVerifyLoginResult(null, "登录失败", null, null, null, 28));
                AnalyticsTracker.trackLoginFailure("一键登录");
                break;
            case 2:
                PhoneVerifyLoginResponse phoneVerifyLoginResponse = (PhoneVerifyLoginResponse) baseResponse;
                // Serialising for the log is wrapped so that a Gson failure cannot stop the toast
                // and the analytics call below.
                try {
                    Log.e("zdebug_login", "loginBySms onFailing: " + new Gson().toJson((Object) phoneVerifyLoginResponse));
                } catch (Exception ex) {
                    Log.e("zdebug_login", "loginBySms onFailing parse json exception", ex);
                }
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "登录失败，请稍后再试(err:login02)");
                AnalyticsTracker.trackLoginFailure("验证码登录");
                break;
            case 3:
                SendVerifyCodeResponse sendVerifyCodeResponse = (SendVerifyCodeResponse) baseResponse;
                try {
                    Log.e("zdebug_sendsms", "sendSms onFailing: " + new Gson().toJson((Object) sendVerifyCodeResponse));
                } catch (Exception ex) {
                    Log.e("zdebug_sendsms", "sendSms onFailing parse json exception", ex);
                }
                ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "发送验证码失败，请稍后再试(err:sms02)");
                LoginViewModel.reportSmsResult(false);
                break;
            default:
                super.onFailing(baseResponse);
                break;
        }
    }

    @Override
    public void onFailingErrorBody(Response response) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(response, "response");
                LoginViewModel loginViewModel = this.viewModel;
                // handleErrorBody may post to umengLoginLiveData or only show a toast; the failure
                // is tracked either way.
                LoginViewModel.handleErrorBody(loginViewModel, response, "umeng", loginViewModel.umengLoginLiveData);
                AnalyticsTracker.trackLoginFailure("一键登录");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(response, "response");
                LoginViewModel loginViewModel2 = this.viewModel;
                LoginViewModel.handleErrorBody(loginViewModel2, response, "sms", loginViewModel2.smsLoginLiveData);
                AnalyticsTracker.trackLoginFailure("验证码登录");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(response, "response");
                try {
                    ResponseBody errorBody = response.errorBody();
                    String body;
                    if (errorBody != null) {
                        // ResponseBody.string() consumes the stream, so the body can be read only
                        // this once.
                        body = errorBody.string();
                    } else {
                        body = null;
                    }
                    Log.e("zdebug_sendsms", "sendSms ErrorBody Code=" + response.code() + ": " + body);
                    // A missing body is parsed as an empty object, and optString then yields an
                    // empty string rather than null; a body that is not JSON throws into the catch
                    // below. Example: {"code":"Coolingdown"} picks the too-frequent message, while
                    // {"code":"Foo"} keeps the default ending in err:Foo.
                    String code = new JSONObject(body == null ? "{}" : body).optString("code");
                    String toastMessage = "发送验证码失败，请稍后再试(err:" + code + ")";
                    if (code != null) {
                        switch (code) {
                            case "InvalidMobileNumber":
                                toastMessage = "手机号格式错误";
                                break;
                            case "ServerMaintenance":
                                toastMessage = "服务器维护中，请稍后再试";
                                break;
                            case "InvalidTemplateType":
                                toastMessage = "验证码类型错误";
                                break;
                            case "Database":
                                toastMessage = "服务器繁忙，请稍后再试";
                                break;
                            case "Coolingdown":
                                toastMessage = "验证码发送过于频繁，请稍后再试";
                                break;
                            default:
                                break;
                        }
                    }
                    ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), toastMessage);
                } catch (Exception ex) {
                    Log.e("zdebug_sendsms", "sendSms onFailingErrorBody exception", ex);
                    ToastUtils.showErrorToast(com.bumptech.glide.AppContextProvider.getContext(), "发送验证码失败，请稍后再试(err:sms01)");
                }
                // Sits after the try/catch so a failed send is reported whether parsing succeeded
                // or not.
                LoginViewModel.reportSmsResult(false);
                break;
            default:
                super.onFailingErrorBody(response);
                break;
        }
    }

    /**
     * kind must match the response types its request produces, because every handler casts
     * according to kind.
     */
    public LoginCallback(LoginViewModel loginViewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = loginViewModel;
    }
}
