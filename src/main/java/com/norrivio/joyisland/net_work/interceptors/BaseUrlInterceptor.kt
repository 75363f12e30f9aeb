/*
 * Rewrites each outgoing request's scheme, host and port in two passes: first to the game server
 * when the header asks for it, then to a local server named by a system property, unless the
 * request asks to keep its origin.
 */
package com.norrivio.joyisland.net_work.interceptors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Picks the server from the "base_url" header and removes the header before sending:
 * "game_service" goes to the game server, "origin_service" keeps its absolute URL, and a request
 * without the header keeps the base URL it was built with.
 */
class BaseUrlInterceptor : Interceptor {

    companion object {
        const val HEADER_BASE_URL = "base_url"
        const val GAME_SERVICE = "game_service"
        const val ORIGIN_SERVICE = "origin_service"
        const val GAME_SERVICE_URL = "https://game-server.example/api/v1/"

        /**
         * System property naming one local server (e.g. http://127.0.0.1:8080) that takes the
         * place of the game and chat servers; unset, the URLs in the code are used.
         */
        const val LOCAL_SERVER_PROPERTY = "joyisland.server"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val service = request.header(HEADER_BASE_URL)
        var url = request.url
        if (service == GAME_SERVICE) {
            url = moveTo(url, GAME_SERVICE_URL.toHttpUrl())
        }
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client; it also overrides a game_service move because it runs second.
        val localServer = System.getProperty(LOCAL_SERVER_PROPERTY)
        if (service != ORIGIN_SERVICE && !localServer.isNullOrEmpty()) {
            url = moveTo(url, localServer.toHttpUrl())
        }
        return chain.proceed(request.newBuilder().removeHeader(HEADER_BASE_URL).url(url).build())
    }

    /**
     * Takes only scheme, host and port from server; the request's path and query are kept, so the
     * server URL's own path is not added.
     */
    private fun moveTo(url: HttpUrl, server: HttpUrl): HttpUrl =
        url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
}
