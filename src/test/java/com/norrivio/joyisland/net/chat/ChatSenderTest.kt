/*
 * Runs ChatSender's avatar calls against a local IslandServer that is started and stopped around
 * each test. Each call returns a pair that the tests split into a response and an error, with the
 * error null on success. An avatar upload takes three steps that pass values along: request the
 * upload parameters, upload the image as a multipart form to the returned URL under the returned
 * file key, then confirm with the returned avatar URL. The server's records of uploads and avatars
 * confirm each step. A body whose status is "error" comes back as an error even though the HTTP
 * status is 200.
 */
package com.norrivio.joyisland.net.chat

import com.norrivio.joyisland.net.chat.request.getAvatarUploadUrl
import com.norrivio.joyisland.net.chat.request.uploadAvatarComplete
import com.norrivio.joyisland.net.chat.request.uploadImage
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.IslandServer

@RunWith(RobolectricTestRunner::class)
class ChatSenderTest {

    private lateinit var server: IslandServer

    @Before
    fun setUp() {
        server = IslandServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun avatarUploadGoesThroughParamsUploadAndComplete() = runBlocking {
        val (params, paramsError) = ChatSender.it.getAvatarUploadUrl("ac1001")
        assertNull(paramsError)
        // The file key is used twice: it goes in the "key" form part and it is the key that the
        // server's upload map is indexed by.
        val key = params.fileKey!!
        val image = byteArrayOf(1, 2, 3, 4, 5)
        val filePart = MultipartBody.Part.createFormData("file", "avatar.jpg", image.toRequestBody("image/jpeg".toMediaType()))
        val keyParts = mapOf("key" to key.toRequestBody("text/plain".toMediaType()))

        // The upload goes to the full uploadUrl from the parameters, not to a path on the chat
        // base URL.
        val (_, uploadError) = ChatSender.it.uploadImage(params.uploadUrl, keyParts, filePart)
        assertNull(uploadError)
        assertArrayEquals(image, server.uploads()[key])

        val (_, completeError) = ChatSender.it.uploadAvatarComplete("ac1001", params.avatarUrl!!)
        assertNull(completeError)
        assertEquals(params.avatarUrl, server.avatars()["ac1001"])
    }

    @Test
    fun failingBodyComesBackAsApiError() = runBlocking {
        // Confirming an avatar that was never uploaded: HTTP 200 with status "error".
        val (resp, error) = ChatSender.it.uploadAvatarComplete("ac1001", server.baseUrl() + "/files/none.jpg")
        // The parsed response is returned together with the error, so the caller still sees the
        // body's status.
        assertEquals("error", resp.status)
        assertNotNull(error)
        // The error's code and message come from the body, not from the HTTP status.
        assertEquals("error", error!!.code)
        assertEquals("upload not found", error.message)
    }
}
