/*
 * Declares the Retrofit endpoints the chat client calls. Three of them are JSON POSTs that send a
 * string map and parse a typed response. The fourth is a multipart upload to an absolute URL.
 */
package com.norrivio.joyisland.net.chat.request

import com.norrivio.joyisland.net.chat.response.AvatarUploadUrlResponse
import com.norrivio.joyisland.net.chat.response.ChatResponseBase
import com.norrivio.joyisland.net.chat.response.SendMessageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface ChatApi {

    @POST("/api/profile/avatar/params")
    suspend fun getAvatarUploadUrl(
        @Body body: Map<String, String>
    ): AvatarUploadUrlResponse

    @POST("/api/native_chat/interaction")
    suspend fun sendMessage(
        @Body body: Map<String, String>
    ): SendMessageResponse

    @POST("/api/profile/avatar/complete")
    suspend fun uploadAvatarComplete(
        @Body body: Map<String, String>
    ): ChatResponseBase

    @Multipart
    @POST
    suspend fun uploadImage(
        @Url uploadUrl: String,
        @PartMap formFields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part,
        @Header("base_url") baseUrl: String = "origin_service"
    ): Response<ResponseBody>
}
