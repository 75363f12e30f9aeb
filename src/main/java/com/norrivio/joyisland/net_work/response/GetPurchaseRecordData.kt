/*
 * One page of purchase records, with the paging fields page, page_size, has_more and
 * last_create_at.
 */
package com.norrivio.joyisland.net_work.response

import androidx.annotation.Keep

@Keep
class GetPurchaseRecordData {
    var page: Long = 0L
    var page_size: Long = 0L
    var has_more: Boolean? = null
    var last_create_at: Long = 0L
    var records: List<GetPurchaseRecord>? = null

}
