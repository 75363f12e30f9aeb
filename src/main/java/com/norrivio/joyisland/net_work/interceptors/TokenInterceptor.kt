/*
 * Reads the token on every request, so a sign-in or sign-out applies to the next call; header()
 * replaces any Authorization value the request already had.
 */
package com.norrivio.joyisland.net_work.interceptors

import app.core.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's game token as a Bearer Authorization header, so refresh_token,
 * delete_account and the other account calls know whose they are; without a token nothing is
 * added.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserSession.getGameToken()
        // Null and empty tokens both send the request unchanged.
        if (token.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
