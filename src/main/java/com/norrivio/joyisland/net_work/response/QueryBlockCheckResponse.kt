/*
 * Adds a blocked flag, false by default, and the list of triggered keywords to the base response
 * fields.
 */
package com.norrivio.joyisland.net_work.response

class QueryBlockCheckResponse : BaseResponse() {
    var blocked = false
    var triggered_keywords: List<String>? = null
}
