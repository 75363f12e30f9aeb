package com.norrivio.joyisland.net_work.request

/**
 * Body of /api/query_block/check: the text to check against the blocked words.
 */
data class QueryBlockCheckRequest(
    val text: String?
)
