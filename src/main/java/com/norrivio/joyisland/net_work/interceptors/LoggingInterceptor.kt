/*
 * Wraps okhttp's logging interceptor behind a fixed on/off switch and routes each log line to the
 * caller's Logger.
 */
package com.norrivio.joyisland.net_work.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Hands requests to okhttp's HttpLoggingInterceptor when open; closed, it passes them on unlogged.
 */
class LoggingInterceptor(private val logger: Logger, private val open: Boolean) : Interceptor {

    fun interface Logger {
        fun log(message: String)
    }

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val delegate = HttpLoggingInterceptor { message -> logger.log(message) }

    fun setLevel(level: Level): LoggingInterceptor {
        // Maps by constant name, so the four Level names must match okhttp's; until this runs the
        // delegate keeps okhttp's default NONE.
        delegate.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        if (open) delegate.intercept(chain) else chain.proceed(chain.request())
}
