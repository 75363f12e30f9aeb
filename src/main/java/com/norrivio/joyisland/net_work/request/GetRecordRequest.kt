package com.norrivio.joyisland.net_work.request

/**
 * Body of the top-up and purchase record calls: one page of page_size records created before
 * last_create_at (null for the first page).
 */
data class GetRecordRequest(
    var last_create_at: Long? = null,
    var page_size: Int = 20
)
