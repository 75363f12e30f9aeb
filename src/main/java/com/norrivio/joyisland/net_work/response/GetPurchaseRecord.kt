/*
 * One purchase entry with an amount, a diamond change and timestamps, plus an order ID that is
 * built from UserSession.getAcid() and create_at.
 */
package com.norrivio.joyisland.net_work.response

import android.annotation.SuppressLint
import app.core.UserSession
import androidx.annotation.Keep
import java.security.MessageDigest

@Keep
class GetPurchaseRecord {
    var amount: Long = 0L

    //省略序列化类型系统会自动采用变量名
    var tid: Long? = null
    var create_at: Long = 0L
    var operation: String? = null
    var delta_diamond: Long? = null

    // 订单号：用户标识与创建时间拼接后的 MD5（大写十六进制）
    @SuppressLint("DefaultLocale")
    fun getOrderId(): String {
        val md5Str = MessageDigest.getInstance("MD5")
        // Joins the getAcid() value with create_at and hashes the resulting bytes with MD5, which
        // gives a 16-byte digest.
        val digest: ByteArray = md5Str.digest((UserSession.getAcid() + create_at).toByteArray())
        var index = 0
        val sb = StringBuilder("")
        for (b in digest) {
            if (++index > 1) {
                sb.append("")
            }
            // %02x writes each byte as two lowercase hex digits, so byte -1 becomes ff and the 16
            // bytes give 32 characters.
            sb.append(String.format("%02x", b))
        }
        sb.append("")
        // Uppercasing turns ff into FF.
        return sb.toString().uppercase()
    }
}
