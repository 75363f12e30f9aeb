/*
 * Exposes one shared ChatSender whose ChatApi client is built for the chat base URL, with a
 * base-URL interceptor and body-level logging. The request extension functions call this api and
 * check each response with the same success rule that handle applies to any call passed to it.
 */
package com.norrivio.joyisland.net.chat

import android.util.Log
import com.google.gson.Gson
import com.norrivio.joyisland.net.chat.request.ChatApi
import com.norrivio.joyisland.net.chat.response.ChatResponseBase
import com.norrivio.joyisland.net_work.IslandRetrofitManager
import com.norrivio.joyisland.net_work.interceptors.BaseUrlInterceptor
import com.norrivio.joyisland.net_work.interceptors.LoggingInterceptor
import errors.ApiError

class ChatSender {

    companion object {
        val instance = ChatSender()

        /**
         * JvmName gives Java callers sender() instead of getIt() for this alias of instance.
         */
        @get:JvmName("sender")
        val it: ChatSender
            get() = instance
    }

    val api: ChatApi =
        IslandRetrofitManager
            .Builder<ChatApi>("https://chat-api.example", ChatApi::class.java)
            .addInterceptor(BaseUrlInterceptor())
            .addInterceptor(
                LoggingInterceptor(IslandRetrofitManager.Builder.createLogger(), false)
                    .setLevel(LoggingInterceptor.Level.BODY)
            ).create()

    fun <T : ChatResponseBase> handle(
        block: () -> T,
    ): Pair<T, ApiError?> {
        // The block runs on the calling thread, and any exception it throws leaves handle
        // unchanged.
        val resp = block.invoke()
        // A response succeeds when success is true, status is "success" or uploadUrl is non-empty.
        // For example, success=null, status="error" and uploadUrl="" gives an ApiError with code
        // "error".
        if(!(resp.success == true || resp.status == "success" || resp.uploadUrl.length > 0)) {
            val code = resp.status ?: "unknown_status"
            val message = resp.message ?: ""
            // The whole response is serialized only for the warning log.
            val json = Gson().toJson(resp)
            Log.w("xmli", json)
            return Pair(resp, ApiError(code, message))
        }

        return Pair(resp, null)
    }

}
