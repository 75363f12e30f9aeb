/*
 * Stand-in for the Umeng one-tap number verification (sign-in service), which is not on Maven
 * Central. Only what app.login.LoginFragment calls: ask for a login token for the device's own
 * number, hide the loading view, quit the authorisation page.
 *
 * The token is "umverify:" + the device number (PHONE_NUMBER); the server stand-in accepts such a
 * token at native/signin_by_umeng and signs that number in. With no number (PHONE_NUMBER null,
 * as on a device without a SIM) the request fails and the login page falls back to SMS login.
 */
package com.umeng.umverify;

import android.os.Handler;
import android.os.Looper;

public final class UMVerifyHelper {

    /** Answers a token request. */
    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String reason);
    }

    /** The number the stand-in device "has"; null means no phone number is available. */
    public static volatile String PHONE_NUMBER = "13800138000";

    public static final String TOKEN_PREFIX = "umverify:";

    public boolean loginPageShown;
    public boolean loadingShown;

    /** Asks for a token; the answer arrives on the main thread, as the service would deliver it. */
    public void getLoginToken(final TokenListener listener) {
        loginPageShown = true;
        loadingShown = true;
        final String number = PHONE_NUMBER;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (number == null || number.isEmpty()) {
                    listener.onTokenFailed("no phone number");
                } else {
                    listener.onTokenSuccess(TOKEN_PREFIX + number);
                }
            }
        });
    }

    public void hideLoginLoading() {
        loadingShown = false;
    }

    /**
     * Only clears the two flags, because no page is ever shown in this stub; the real service
     * closes its authorisation page here.
     */
    public void quitLoginPage() {
        loginPageShown = false;
        loadingShown = false;
    }
}
