/*
 * Handles the fetched user profile for AccountViewModel: saves the avatar and nickname to session
 * and prefs and publishes the response on userInfo. When silent is true, the three failure hooks
 * return without calling the base handlers, so errors are swallowed. When it is false, they behave
 * as the base class does.
 */
package app.profile;

import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.GetUserResponse;

import app.core.AppUtils;
import app.core.UserSession;

import retrofit2.Response;

public final class UserInfoCallback extends BaseRetrofitCallBack {
    public final AccountViewModel owner;
    public final boolean silent;

    public UserInfoCallback(AccountViewModel viewModel, boolean z) {
        super();
        this.owner = viewModel;
        this.silent = z;
    }

    @Override
    public final void onError(Throwable e) {
        if (this.silent) {
            return;
        }
        super.onError((e));
    }

    @Override
    public final void onFailing(BaseResponse baseresponse) {
        GetUserResponse getuserresponse = (GetUserResponse) baseresponse;
        if (silent) {
            return;
        }
        super.onFailing(getuserresponse);
    }

    @Override
    public final void onFailingErrorBody(Response response) {
        if (silent) {
            return;
        }
        super.onFailingErrorBody(response);
    }

    @Override
    public final void onSuccess(BaseResponse baseresponse) {
        GetUserResponse getuserresponse = (GetUserResponse) baseresponse;
        String buffer;

        String s = UserSession.acid;
        // With a result present, its avatar and nickname are stored; with no response or no
        // result, the avatar and nickname prefs are both written as null.
        if (getuserresponse != null) {
            GetUserResponse.GetUserResultBean getuserresultbean = getuserresponse.getResult();
            if (getuserresultbean != null) {
                buffer = getuserresultbean.getAvatar();
                UserSession.userAvatar = buffer;
                AppUtils.putPref("user_avatar", buffer);
                if (getuserresponse != null) {
                    getuserresultbean = getuserresponse.getResult();
                    buffer = null;
                    if (getuserresultbean != null) {
                        buffer = getuserresultbean.getNickname();
                    }
                }
                AppUtils.putPref("user_name", buffer);
                // The response is posted as it is, which is null whenever baseresponse was null.
                owner.userInfo.setValue(getuserresponse);
                return;
            }
        }
        // Reached with no response or no result, so both the avatar and the nickname end up null.
        buffer = null;
        UserSession.userAvatar = buffer;
        AppUtils.putPref("user_avatar", buffer);
        if (getuserresponse != null) {
            GetUserResponse.GetUserResultBean getuserresultbean = getuserresponse.getResult();
            buffer = null;
            if (getuserresultbean != null) {
                buffer = getuserresultbean.getNickname();
            }
        }
        AppUtils.putPref("user_name", buffer);
        owner.userInfo.setValue(getuserresponse);
    }
}
