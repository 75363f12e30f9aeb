/*
 * Process-wide mutable state with no locking; both properties are plain statics that payment code
 * reads and replaces. Success and Cancel are singletons, and Fail carries a message.
 */
package pay

import androidx.lifecycle.MutableLiveData
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * WeChat Pay state: the API made on the first payment, and the result of the current payment (a new
 * holder for each payment; set by the game activity when the SDK refuses a request, or by the
 * WeChat result activity).
 */
object WxPayHelper {
    @JvmStatic
    var api: IWXAPI? = null

    /**
     * Replaced for each payment, so observers attached to an earlier holder do not see the next
     * payment's result.
     */
    @JvmStatic
    var payResult = MutableLiveData<WxPayResult>()
}

/** Outcome of one WeChat payment. */
sealed class WxPayResult {
    object Success : WxPayResult()
    object Cancel : WxPayResult()
    data class Fail(val message: String) : WxPayResult()
}

/** Prepay order fields the server hands to Unity for a WeChat payment. */
data class WxPrepayInfo(val prepayId: String, val nonceStr: String, val timeStamp: String, val sign: String)
