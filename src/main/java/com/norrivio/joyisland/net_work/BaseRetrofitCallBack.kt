/*
 * A Retrofit Callback base that routes each result to subclass hooks and turns failures into
 * toasts. A 2xx response with a body goes through onNext to onSuccess. Anything else goes to
 * onFailingErrorBody, which handles 401 by logging out when a session id exists and otherwise
 * toasts the message parsed from the error body. Transport failures go to onError, which sorts the
 * throwable into a category whose key selects one of two toast strings. Both onResponse and
 * onFailure call onComplete last.
 */
package com.norrivio.joyisland.net_work

import android.content.Context
import android.util.Log
import com.bumptech.glide.AppContextProvider
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norrivio.joyisland.R
import com.norrivio.joyisland.net_work.response.BaseResponse
import com.norrivio.joyisland.unity.UnityCenterController
import app.core.ToastUtils
import app.core.UserSession
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

abstract class BaseRetrofitCallBack<T : BaseResponse> : Callback<T> {

    companion object {
        /**
         * These texts serve only as keys for onException; the toast shows a string resource
         * instead.
         */
        const val UNKNOWN_ERROR = "未知错误"
        const val PARSE_ERROR = "解析服务器响应数据失败"
        const val BAD_NETWORK = "服务器异常"
        const val CONNECT_ERROR = "网络连接失败，请检查网络"
        const val CONNECT_TIMEOUT = "连接超时，请稍后再试"
        const val RESPONSE_RETURN_ERROR = "服务器返回数据失败"
    }

    private var mContext: Context? = null

    constructor() {}

    constructor(mContext: Context?) {
        this.mContext = mContext
    }

    open fun onComplete() {

    }


    /**
     * UNKNOWN, PARSE and unmatched keys show request_network_error; BAD_NETWORK, CONNECT_ERROR and
     * CONNECT_TIMEOUT show request_network_allergic_error.
     */
    private fun onException(msg: String, tag: String) {
        when (msg) {
            UNKNOWN_ERROR ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_error
                )
            PARSE_ERROR ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_error
                )
            BAD_NETWORK ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_allergic_error
                )
            CONNECT_ERROR ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_allergic_error
                )
            CONNECT_TIMEOUT ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_allergic_error
                )
            else ->
                ToastUtils.showSuccessToastRes(
                    AppContextProvider.getContext(),
                    R.string.request_network_error
                )
        }
    }

    abstract fun onSuccess(t: T)

    /**
     * Toasts the code if non-empty, else the message, else a fixed resource. Example: code "" and
     * message "Busy" shows "Busy".
     */
    open fun onFailing(t: T?) {
        (t?.code.takeIf { !it.isNullOrEmpty() } ?: t?.message.takeIf { !it.isNullOrEmpty() })
            ?.let {
                ToastUtils.showErrorToast(AppContextProvider.getContext(), it)
            }
            ?: ToastUtils.showErrorToastRes(AppContextProvider.getContext(), R.string.request_network_failed)
    }

    open fun onFailingErrorBody(response: Response<T>) {
        try {
            when (response.code()) {
                // A 401 with a stored session id logs out and returns without a toast; a 401
                // without one falls through to the error-body toast.
                NetCodeConstant.UNAUTHORIZED -> {
                    val acid: String? = UserSession.getAcid()
                    if (!acid.isNullOrEmpty()) {
                        UnityCenterController.getInstance().logout()
                        GlobalScope.launch(block = LogoutRoutine())
                        return
                    }
                }
            }
            // The error body can be read only once. If it is absent, Gson returns null, reading
            // message throws, and the catch sends that to onError, which shows the unknown-error
            // toast.
            val errorResponse = Gson().fromJson<BaseResponse>(
                response.errorBody()?.string(),
                BaseResponse::class.java
            )
            ToastUtils.showErrorToast(
                AppContextProvider.getContext(),
                errorResponse.message.takeIf { !it.isNullOrEmpty() } ?: errorResponse.detail
            )
        } catch (t: Throwable) {
            onError(t)
        }
    }

    override fun onFailure(call: Call<T>?, t: Throwable?) {
        Log.e("devuser", "onFailure: $t")
        onError(t!!)
        onComplete()
    }

    override fun onResponse(call: Call<T>?, response: Response<T>) {
        val body = response.body()
        // isSuccessful means a status of 200–299; a 2xx response with a null body is still treated
        // as a failure.
        if (response.isSuccessful && body != null) {
            onNext(body)
        } else {
            onFailingErrorBody(response)
        }
        onComplete()
    }

    open fun onError(e: Throwable) {
        if (e is HttpException) {
            // A 401 is silent here because onFailingErrorBody handles logout.
            if (e.code() == NetCodeConstant.UNAUTHORIZED) {
                return
            }
            onException(BAD_NETWORK, e.toString())
        } else if (e is ConnectException
            || e is UnknownHostException
        ) {
            onException(CONNECT_ERROR, e.toString())

        } else if (e is InterruptedIOException) {
            // SocketTimeoutException is an InterruptedIOException, so timeouts land here.
            onException(CONNECT_TIMEOUT, e.toString())

        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {
            onException(PARSE_ERROR, e.toString())
        } else {
            onException(UNKNOWN_ERROR, e.toString())
        }
    }

    fun onNext(response: T) {
        onSuccess(response)
    }
}
