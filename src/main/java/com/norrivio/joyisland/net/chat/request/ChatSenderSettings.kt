/*
 * Provides the calls of the avatar upload: fetch upload parameters for an acid, send the image to
 * an upload URL, and report the final avatar URL. The two JSON calls use the same success rule as
 * ChatSender.handle. The upload instead goes by the HTTP status and turns failures and thrown
 * errors into an ApiError with code "UploadFailed".
 */
package com.norrivio.joyisland.net.chat.request

import android.util.Log
import com.google.gson.Gson
import com.norrivio.joyisland.net.chat.ChatSender
import com.norrivio.joyisland.net.chat.response.AvatarUploadUrlResponse
import com.norrivio.joyisland.net.chat.response.ChatResponseBase
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import errors.ApiError
import kotlin.coroutines.cancellation.CancellationException

/**
 * 获取头像上传凭证
 */
suspend fun ChatSender.getAvatarUploadUrl(
    acid: String,
): Pair<AvatarUploadUrlResponse, ApiError?> {

    val map = hashMapOf("acid" to acid)

    val resp = this.api.getAvatarUploadUrl(map)

    // A non-empty uploadUrl alone counts as success, even when success and status are both
    // missing.
    if(!(resp.success == true || resp.status == "success" || resp.uploadUrl.length > 0)) {
        val code = resp.status ?: "unknown_status"
        val message = resp.message ?: ""
        val json = Gson().toJson(resp)
        Log.w("xmli", json)
        return Pair(resp, ApiError(code, message))
    }

    return Pair(resp, null)
}


/**
 * 通知服务器头像上传成功
 */
suspend fun ChatSender.uploadAvatarComplete(
    acid: String,
    avatarUrl: String
): Pair<ChatResponseBase, ApiError?> {

    val map = hashMapOf(
        "acid" to acid,
        "avatar_url" to avatarUrl
    )

    // Because of the shared rule, this call succeeds if success is true or status is "success",
    // unless the response also carries an upload URL.
    val resp = this.api.uploadAvatarComplete(map)

    if(!(resp.success == true || resp.status == "success" || resp.uploadUrl.length > 0)) {
        val code = resp.status ?: "unknown_status"
        val message = resp.message ?: ""
        val json = Gson().toJson(resp)
        Log.w("xmli", json)
        return Pair(resp, ApiError(code, message))
    }

    return Pair(resp, null)
}


/**
 * 上传图片
 */
suspend fun ChatSender.uploadImage(
    uploadUrl: String,
    formFields: Map<String, RequestBody>,
    fileBody: MultipartBody.Part
): Pair<ResponseBody?, ApiError?> {
    // 成功时 body 可能为空
    try {
        val resp = api.uploadImage(
            uploadUrl = uploadUrl,
            formFields = formFields,
            file = fileBody
        )
        // isSuccessful covers HTTP 200 to 299. body() may still be null then, which is why the
        // first element of the pair is nullable.
        return if (resp.isSuccessful) {
            Log.i("xmli", "Upload successful: HTTP ${resp.code()}")
            Pair(resp.body(), null)
        } else {
            // The text combines the code with the reason phrase; for example, a 403 gives "Upload
            // failed with HTTP 403: Forbidden".
            val msg = "Upload failed with HTTP ${resp.code()}: ${resp.message()}"
            Log.e("xmli", msg)
            Pair(null, ApiError("UploadFailed", msg))
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e // a cancelled caller stops here
        // A throwable without a message falls back to the fixed text, so the ApiError message is
        // never null.
        val msg = e.message ?: "上传失败"
        Log.e("xmli", "Upload exception: $msg", e)
        return Pair(null, ApiError("UploadFailed", msg))
    }
}
