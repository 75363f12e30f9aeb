/*
 * Builds Retrofit service proxies on an OkHttp client with 15-second timeouts, HTTP/1.1 only, and
 * TLS checked against the platform's default trust store. A caller makes a Builder with a base URL
 * and a service interface, adds interceptors (createDefaultInterceptors adds the body-level
 * logger), then calls create(). create() builds the OkHttp client once per Builder from the
 * interceptor list as it stands at that moment. It then wraps the client in Retrofit with an
 * RxJava3 call adapter and scalar and Gson converters. The logging switch lives in the companion,
 * so every Builder of this manager shares it.
 */
package com.norrivio.joyisland.net_work

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.norrivio.joyisland.net_work.interceptors.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object AddResourceRetrofitManager {

    /**
     * Applied separately to connect, read and write, so one slow call can take longer than 15
     * seconds in total.
     */
    const val TIME_OUT: Long = 15

    class Builder<T>(baseUrl: String?, clazz: Class<T>) {

        companion object {
            /**
             * Companion state, so the instance method openLog() on any Builder also changes it for
             * all others.
             */
            @JvmField
            var openLog: Boolean = false

            fun setOpenLog(isOpen: Boolean) {
                openLog = isOpen
            }

            /**
             * The flag is read on every message, not when the logger is made, so toggling openLog
             * later also affects loggers already attached. Null or empty messages are dropped.
             */
            fun createLogger(): LoggingInterceptor.Logger = LoggingInterceptor.Logger { message ->
                try {
                    if (openLog) {
                        if (!TextUtils.isEmpty(message)) {
                            Log.i("okhttp", message.toString())
                        }
                    }
                } catch (e: Exception) {
                    Log.i("okhttp", message.toString())
                }
            }
        }

        private var baseUrl: String? = ""
        private val clazz: Class<T>
        /**
         * Entries may be null; nulls are kept here and skipped only when the client is built. List
         * order becomes interceptor order.
         */
        private var interceptors: MutableList<Interceptor?> = ArrayList()
        private var mOkHttpClient: OkHttpClient? = null

        init {
            this.baseUrl = baseUrl
            this.clazz = clazz
        }

        @SuppressLint("AllowAllHostnameVerifier")
        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        private fun initOkHttpClient() {
            // Double-checked so the client is built once per Builder. After the first create(),
            // later interceptor changes on this Builder never reach the client.
            if (mOkHttpClient == null) {
                synchronized(AddResourceRetrofitManager::class.java) {
                    if (mOkHttpClient == null) {
                        val trustManager = MyTrustManager()
                        val builder = OkHttpClient.Builder()
                            .sslSocketFactory(createSSLSocketFactory(trustManager), trustManager)
                        // OkHttp requires HTTP_1_1 in this list; offering only it rules out
                        // HTTP/2.
                        builder.protocols(listOf(Protocol.HTTP_1_1))
                        builder.retryOnConnectionFailure(true)
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                        // Added as application interceptors, which see the request in this list
                        // order and the response in reverse.
                        for (item in interceptors) {
                            if (item != null) {
                                builder.interceptors().add(item)
                            }
                        }
                        mOkHttpClient = builder.build()
                    }
                }
            }
        }

        fun addInterceptor(interceptor: Interceptor?): Builder<T> {
            this.interceptors.add(interceptor)
            return this
        }

        /**
         * A null or empty list leaves the interceptors unchanged.
         */
        fun addInterceptor(interceptorList: List<Interceptor?>?): Builder<T> {
            if (interceptorList != null && interceptorList.size > 0) {
                this.interceptors.addAll(interceptorList)
            }
            return this
        }

        /**
         * Each call makes a new Retrofit and proxy but reuses the cached client. Retrofit consults
         * converters in order, so String and primitive bodies go through the scalar converter and
         * all other types through Gson. A null base URL, or a URL whose path does not end in '/',
         * makes Retrofit throw.
         */
        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        fun create(): T {
            initOkHttpClient()
            val retrofit = Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(clazz)
        }

        /**
         * Must run before create() to take effect. Calling it twice adds two loggers, and every
         * exchange is logged twice.
         */
        fun createDefaultInterceptors(): Builder<T> {
            interceptors.add(
                LoggingInterceptor(createLogger(), openLog)
                    .setLevel(LoggingInterceptor.Level.BODY)
            )
            return this
        }

        @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
        fun createSSLSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
            val sc: SSLContext = SSLContext.getInstance("TLS")
            // No key managers are given, so no client certificate is offered; server certificates
            // are judged only by the given trust manager.
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sc.socketFactory
        }

        fun getBaseUrl(): String? {
            return baseUrl
        }

        fun getClazz(): Class<T> {
            return clazz
        }

        fun getInterceptors(): MutableList<Interceptor?> {
            return interceptors
        }

        fun openLog(isOpen: Boolean): Builder<T> {
            openLog = isOpen
            return this
        }

        /**
         * Removes only the first equal entry.
         */
        fun removeInterceptor(interceptor: Interceptor?): Builder<T> {
            this.interceptors.remove(interceptor)
            return this
        }

        fun setBaseUrl(baseUrl: String?) {
            this.baseUrl = baseUrl
        }

        /**
         * Keeps the caller's list by reference, so the caller's later edits show up here until the
         * client is built.
         */
        fun setInterceptors(interceptors: MutableList<Interceptor?>) {
            this.interceptors = interceptors
        }

        /**
         * Logs each check at error level, then delegates; an exception from the default manager
         * propagates and fails the handshake.
         */
        class MyTrustManager : X509TrustManager {
            // Certificate checks are delegated to the platform's default trust manager
            private val defaultTrustManager: X509TrustManager =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
                    factory.init(null as KeyStore?)
                    // A null KeyStore makes the factory use the platform's default trust store.
                    // first() throws NoSuchElementException if the factory yields no X509 manager.
                    factory.trustManagers.filterIsInstance<X509TrustManager>().first()
                }

            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                Log.e("okhttp", "checkClientTrusted: $authType")
                defaultTrustManager.checkClientTrusted(chain, authType)
            }

            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                Log.e("okhttp", "checkClientTrusted: $authType")
                defaultTrustManager.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return defaultTrustManager.acceptedIssuers
            }
        }
    }
}
