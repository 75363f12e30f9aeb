/*
 * Posts a text message from one being to another and returns the SendMessageResponse. The response
 * is paired with an ApiError when the shared success rule fails.
 */
package com.norrivio.joyisland.net.chat.request

import android.util.Log
import com.google.gson.Gson
import com.norrivio.joyisland.net.chat.ChatSender
import com.norrivio.joyisland.net.chat.response.SendMessageResponse
import errors.ApiError

/**
 * 发送文本消息。
 */
suspend fun ChatSender.sendMessage(
    fromBeing: String,
    toBeing: String,
    text: String,
    audio: String? = null
): Pair<SendMessageResponse, ApiError?> {
    val body: MutableMap<String, String> = mutableMapOf()
    body["from_being"] = fromBeing
    body["to_being"] = toBeing
    body["text"] = text
    // The audio key is left out when it is null or empty, so no blank audio field is sent.
    if (!audio.isNullOrEmpty()) body["audio"] = audio

    val resp = api.sendMessage(body)

    if (!(resp.success == true || resp.status == "success" || resp.uploadUrl.length > 0)) {
        val code = resp.status ?: "unknown_status"
        val message = resp.message ?: ""
        val json = Gson().toJson(resp)
        Log.w("xmli", json)
        return Pair(resp, ApiError(code, message))
    }

    return Pair(resp, null)
}
