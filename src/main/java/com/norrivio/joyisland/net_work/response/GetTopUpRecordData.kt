/*
 * One page of Record entries, with the same paging fields as the purchase record page.
 */
package com.norrivio.joyisland.net_work.response

import androidx.annotation.Keep

@Keep
class GetTopUpRecordData {
    var page: Long = 0L
    var page_size: Long = 0L
    var has_more: Boolean? = null
    var last_create_at: Long = 0L
    var records: List<Record>? = null

}
