/*
 * Builds Retrofit service proxies for the main API on an OkHttp client with 15-second timeouts,
 * HTTP/1.1 only, and TLS checked against the platform's default trust store. A caller creates a
 * Builder with a base URL and a service interface, adds interceptors, and calls create(). create()
 * lazily builds one OkHttp client per Builder from the interceptor list current at that moment. It
 * then makes a Retrofit with an RxJava3 call adapter and scalar and Gson converters. Callbacks are
 * posted to the main looper. The logging flag is companion state shared by all Builders here.
 */
package com.norrivio.joyisland.net_work

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.norrivio.joyisland.net_work.interceptors.BaseUrlInterceptor
import com.norrivio.joyisland.net_work.interceptors.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object IslandRetrofitManager {

    /**
     * Connect, read and write each get this many seconds on their own.
     */
    const val TIME_OUT: Long = 15

    class Builder<T>(baseUrl: String?, clazz: Class<T>) {

        companion object {
            @JvmField
            var openLog: Boolean = false

            fun setOpenLog(isOpen: Boolean) {
                openLog = isOpen
            }

            /**
             * 创建默认日志工具
             */
            fun createLogger(): LoggingInterceptor.Logger = LoggingInterceptor.Logger { message ->
                try {
                    // Checked per message, so switching the flag later silences or enables loggers
                    // already installed.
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
         * Null entries are allowed and skipped at build time; order here is interceptor order.
         */
        private var interceptors: MutableList<Interceptor?> = ArrayList()
        private var mOkHttpClient: OkHttpClient? = null

        init {
            this.baseUrl = baseUrl
            this.clazz = clazz
        }

        @SuppressLint("AllowAllHostnameVerifier")
        private fun initOkHttpClient() {
            // The lock is the manager's class object, shared across Builders, while the cached
            // client belongs to this Builder. Once it is built, later interceptor edits are
            // ignored by this Builder.
            if (mOkHttpClient == null) {
                synchronized(IslandRetrofitManager::class.java) {
                    if (mOkHttpClient == null) {
                        val trustManager = MyTrustManager()
                        val builder = OkHttpClient.Builder()
                            .sslSocketFactory(createSSLSocketFactory(trustManager), trustManager)
                        // Offering only HTTP/1.1 rules out HTTP/2 negotiation; OkHttp requires
                        // HTTP_1_1 in this list.
                        builder.protocols(listOf(Protocol.HTTP_1_1))
                        builder.retryOnConnectionFailure(true)
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                        // Application interceptors see requests in list order, so an earlier entry
                        // acts on the request before later ones.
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

        fun addInterceptor(interceptorList: List<Interceptor?>?): Builder<T> {
            // A null or empty list is ignored.
            if (interceptorList != null && interceptorList.size > 0) {
                this.interceptors.addAll(interceptorList)
            }
            return this
        }

        /**
         * Each call returns a fresh Retrofit proxy over the cached client. Converter order means
         * Strings and primitives bypass Gson. A null base URL, or a URL with a path not ending in
         * '/', makes Retrofit throw.
         */
        fun create(): T {
            initOkHttpClient()
            val retrofit = Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(mOkHttpClient)
                // Callbacks run on the main thread, as Retrofit does on a device; the JVM test
                // host would otherwise call them on OkHttp's threads.
                .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(clazz)
        }

        fun createDefaultInterceptors(): Builder<T> {
            // Added before the logger, so the logged request already carries whatever
            // BaseUrlInterceptor did to it. Calling this twice duplicates both interceptors.
            interceptors.add(BaseUrlInterceptor())
            interceptors.add(
                LoggingInterceptor(createLogger(), openLog)
                    .setLevel(LoggingInterceptor.Level.BODY)
            )
            return this
        }

        fun createSSLSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
            val sc: SSLContext = SSLContext.getInstance("TLS")
            // Null key managers means no client certificate is presented; server trust is decided
            // only by the given manager.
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

        fun removeInterceptor(interceptor: Interceptor?): Builder<T> {
            // Removes just the first matching entry.
            this.interceptors.remove(interceptor)
            return this
        }

        fun setBaseUrl(baseUrl: String?) {
            this.baseUrl = baseUrl
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        fun setInterceptors(interceptors: MutableList<Interceptor?>) {
            this.interceptors = interceptors
        }

        /**
         * Logs every check at error level, then defers to the default manager; its exception
         * propagates and aborts the handshake.
         */
        class MyTrustManager : X509TrustManager {
            // Certificate checks are delegated to the platform's default trust manager
            private val defaultTrustManager: X509TrustManager =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
                    factory.init(null as KeyStore?)
                    // Initialising with a null KeyStore loads the platform's default trust store.
                    // first() throws if there is no X509 manager.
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
