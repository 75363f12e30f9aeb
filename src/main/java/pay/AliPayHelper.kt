/*
 * Runs the blocking payV2 call on the IO dispatcher and turns its resultStatus into one of three
 * outcomes; the caller suspends meanwhile and resumes on its own dispatcher.
 */
package pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Outcome of one Alipay payment. */
enum class AliPayResult { SUCCESS, CANCELLED, FAILED }

object AliPayHelper {
    /**
     * Pays the signed order string [payInfo] through Alipay, off the main thread. Result status
     * 9000 is paid, 6001 cancelled by the user, anything else failed.
     */
    suspend fun pay(activity: Activity, payInfo: String): AliPayResult = withContext(Dispatchers.IO) {
        val result = PayTask(activity).payV2(payInfo, true)
        // A missing resultStatus key gives null, which falls through to FAILED.
        when (result["resultStatus"]) {
            "9000" -> AliPayResult.SUCCESS
            "6001" -> AliPayResult.CANCELLED
            else -> AliPayResult.FAILED
        }
    }
}
