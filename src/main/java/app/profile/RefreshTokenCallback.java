/*
 * Handles the token-refresh response for AccountViewModel, and every failure path reports false on
 * refreshResult. A success first checks for a minor-restriction error, which logs out and stops.
 * Otherwise it saves the chat and game tokens, records the minor flag and masked account, picks
 * which prompt to show, and posts the result on loginCheckLiveData. The need_auth flag splits
 * success into two branches that store the same data and differ only in the prompts they can
 * choose.
 */
package app.profile;

import android.util.Log;

import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginData;
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse;
import com.norrivio.joyisland.unity.UnityCenterController;

import app.core.AppUtils;
import app.core.UserSession;

import kotlin.jvm.internal.Intrinsics;

import login.DialogType;
import login.PhoneVerifyLoginResult;

public final class RefreshTokenCallback extends BaseRetrofitCallBack {
    public final AccountViewModel owner;

    public RefreshTokenCallback(AccountViewModel viewModel) {
        super();
        this.owner = viewModel;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError((e));
        Log.i("zdebug_login", "[refreshToken],返回失败 onError，通知 LoginAccountFragment");
        owner.refreshResult.setValue(Boolean.FALSE);
    }

    @Override
    public final void onFailing(BaseResponse baseresponse) {
        // Casts before delegating, so a response of another type throws here instead of reaching
        // the base handler.
        super.onFailing((PhoneVerifyLoginResponse) baseresponse);
        Log.i("zdebug_login", "[refreshToken],返回失败 onFailing，通知 LoginAccountFragment");
        owner.refreshResult.setValue(Boolean.FALSE);
    }

    /**
     * An error body from the server is reported the same way as every other failure.
     */
    @Override
    public final void onFailingErrorBody(retrofit2.Response response) {
        super.onFailingErrorBody(response);
        owner.refreshResult.setValue(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(BaseResponse baseresponse) {
        PhoneVerifyLoginResponse phoneverifyloginresponse = (PhoneVerifyLoginResponse) baseresponse;
        boolean needAuth;
        boolean isMinor;

        // A null response or null data reads as no error code, so it falls through to the normal
        // success path.
        PhoneVerifyLoginData errorData = phoneverifyloginresponse != null ? phoneverifyloginresponse.getData() : null;
        if (Intrinsics.areEqual(errorData != null ? errorData.getError_code() : null,
                "MinorLoginRestricted")) {
            Log.i("zdebug_login", "[refreshToken]，MinorLoginRestricted, refreshToken login fail");

            // The minor flag is set and the user logged out before the view model is told; tokens
            // from this response are not saved.
            UserSession.isMinor = true;
            UnityCenterController.Companion.getInstance().logout();
            owner.minorRestricted.setValue(Boolean.TRUE);
            return;
        }
        // Each token is written to both the session and prefs, and only when present, so a missing
        // token leaves the previously stored one in place.
        if (phoneverifyloginresponse != null) {
            PhoneVerifyLoginData data = phoneverifyloginresponse.getData();
            if (data != null) {
                String aimToken = data.getAim_token();
                if (aimToken != null) {
                    UserSession.chatToken = aimToken;
                    AppUtils.putPref("chat_token", aimToken);
                }
            }
        }
        String maskedAccount = null;
        String s = null;
        if (phoneverifyloginresponse != null) {
            PhoneVerifyLoginData data = phoneverifyloginresponse.getData();
            if (data != null) {
                String gameToken = data.getGame_token();
                if (gameToken != null) {
                    UserSession.gameToken = gameToken;
                    AppUtils.putPref("game_token", gameToken);
                }
            }
        }
        if (phoneverifyloginresponse != null) {
            PhoneVerifyLoginData data = phoneverifyloginresponse.getData();
            // In this branch needAuth is true, so the prompt is always REAL_NAME_AUTH; isMinor is
            // still computed for logging and saveIsMinor.
            if (data != null && data.getNeed_auth()) {
                needAuth = true;

                PhoneVerifyLoginData minorData;
                isMinor = phoneverifyloginresponse != null
                        && (minorData = phoneverifyloginresponse.getData()) != null
                        && minorData.is_minor();
                if (phoneverifyloginresponse != null) {
                    PhoneVerifyLoginData accountData = phoneverifyloginresponse.getData();
                    if (accountData != null) {
                        maskedAccount = accountData.getMasked_account();
                    }
                }

                s = "[refreshToken],返回成功, needRealName=" + needAuth + ", isMinor=" + isMinor + ", maskedAccount=" + maskedAccount;
                Log.i("zdebug_login", s);
                UserSession.saveIsMinor(isMinor);

                if (phoneverifyloginresponse != null) {
                    PhoneVerifyLoginData data2 = phoneverifyloginresponse.getData();
                    if (data2 != null) {
                        String account = data2.getMasked_account();
                        // The masked account becomes the session userId and is persisted; a null
                        // account leaves both unchanged.
                        if (account != null) {
                            Log.i("zdebug_login", "[saveMaskedAccount]maskedAccount = ".concat(account));
                            UserSession.userId = account;
                            AppUtils.putPref("masked_account", account);
                        }
                    }
                }

                DialogType promptType = needAuth
                        ? DialogType.REAL_NAME_AUTH
                        : isMinor
                                ? DialogType.MINOR_REMAIN_TIME
                                : DialogType.NONE;

                // Only the response and the prompt type are filled in; the other object slots are
                // passed as null.
                PhoneVerifyLoginResult result = new PhoneVerifyLoginResult(phoneverifyloginresponse, null, null, promptType, null, 20);
                Log.i("zdebug_login", "[refreshToken],返回成功 通知 IslandUnityActivity/loginCheckLiveData");
                owner.loginCheckLiveData.setValue(result);
                return;
            }
        }
        // Reached when need_auth is false or data is missing. The prompt is MINOR_REMAIN_TIME for
        // a minor and NONE otherwise. A null response gives NONE, with a null response inside the
        // result.
        needAuth = false;

        PhoneVerifyLoginData minorData;
        boolean flag = phoneverifyloginresponse != null
                && (minorData = phoneverifyloginresponse.getData()) != null
                && minorData.is_minor();
        if (phoneverifyloginresponse != null) {
            PhoneVerifyLoginData accountData = phoneverifyloginresponse.getData();
            if (accountData != null) {
                maskedAccount = accountData.getMasked_account();
            }
        }

        s = "[refreshToken],返回成功, needRealName=" + needAuth + ", isMinor=" + flag + ", maskedAccount=" + maskedAccount;
        Log.i("zdebug_login", s);
        UserSession.saveIsMinor(flag);

        if (phoneverifyloginresponse != null) {
            PhoneVerifyLoginData data2 = phoneverifyloginresponse.getData();
            if (data2 != null) {
                String account = data2.getMasked_account();
                if (account != null) {
                    Log.i("zdebug_login", "[saveMaskedAccount]maskedAccount = ".concat(account));
                    UserSession.userId = account;
                    AppUtils.putPref("masked_account", account);
                }
            }
        }

        DialogType promptType = needAuth
                ? DialogType.REAL_NAME_AUTH
                : flag
                        ? DialogType.MINOR_REMAIN_TIME
                        : DialogType.NONE;

        PhoneVerifyLoginResult result = new PhoneVerifyLoginResult(phoneverifyloginresponse, null, null, promptType, null, 20);
        Log.i("zdebug_login", "[refreshToken],返回成功 通知 IslandUnityActivity/loginCheckLiveData");
        owner.loginCheckLiveData.setValue(result);
    }
}
