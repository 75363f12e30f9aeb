/*
 * Checks how BaseUrlInterceptor rewrites outgoing requests based on a base_url header and on a
 * system property that points at a local server. sent() builds a client with a second interceptor
 * that records the rewritten request and answers it with a canned 200, so nothing reaches the
 * network. With game_service, the host is replaced, the path is kept and the header is removed.
 * With origin_service, the URL is left as it is. With no header, the URL is unchanged unless the
 * local-server property is set.
 */
package com.norrivio.joyisland.net_work.interceptors

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseUrlInterceptorTest {

    /** Sends one request through BaseUrlInterceptor and returns the request that would go out. */
    private fun sent(url: String, service: String?): Request {
        var out: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(BaseUrlInterceptor())
            .addInterceptor { chain ->
                out = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
            .build()
        val request = Request.Builder().url(url)
        if (service != null) request.header("base_url", service)
        // The response is closed at once, since only the captured request matters.
        client.newCall(request.build()).execute().close()
        return out!!
    }

    @After
    fun tearDown() {
        // The property is global to the JVM, so it is cleared so that it does not redirect other
        // tests.
        System.clearProperty(BaseUrlInterceptor.LOCAL_SERVER_PROPERTY)
    }

    @Test
    fun headerPicksServerAndIsRemoved() {
        val game = sent("https://other.example/api/v1/native/send_sms", "game_service")
        // The game-service host replaces the original scheme and host, the path is kept, and the
        // header is gone.
        assertEquals("https://game-server.example/api/v1/native/send_sms", game.url.toString())
        assertNull(game.header("base_url"))

        val origin = sent("https://storage.example/bucket/upload?x=1", "origin_service")
        // origin_service keeps the URL unchanged, query included, and the header is still removed.
        assertEquals("https://storage.example/bucket/upload?x=1", origin.url.toString())
        assertNull(origin.header("base_url"))

        assertEquals("https://chat-api.example/api/profile/avatar/params",
            sent("https://chat-api.example/api/profile/avatar/params", null).url.toString())
    }

    @Test
    fun localServerSettingMovesAllButOriginRequests() {
        System.setProperty(BaseUrlInterceptor.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:8123")
        // With the property set, game-service requests and requests without a header go to the
        // local server with their path and query kept, while origin requests keep their own host.
        assertEquals("http://127.0.0.1:8123/api/v1/native/get_holidays",
            sent("https://game-server.example/api/v1/native/get_holidays", "game_service").url.toString())
        assertEquals("http://127.0.0.1:8123/api/moments/list?pageSize=20",
            sent("https://game-server.example/api/moments/list?pageSize=20", null).url.toString())
        assertEquals("https://storage.example/upload",
            sent("https://storage.example/upload", "origin_service").url.toString())
    }
}
