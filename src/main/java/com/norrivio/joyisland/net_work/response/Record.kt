/*
 * One record entry with order identifiers, a diamond amount, platform, status and timestamps;
 * @Keep stops shrinking from removing or renaming it.
 */
package com.norrivio.joyisland.net_work.response

import androidx.annotation.Keep

@Keep
class Record {
    var tid: Long? = null
    var order_id: String? = null
    var trade_no: String? = null
    var diamond: Long = 0L

    // 充值方式
    var platform: String? = null

    // 订单状态
    var status: String? = null
    var create_at: Long = 0L
    var update_at: Long? = null
    var method: String? = null
}
