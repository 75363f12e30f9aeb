/*
 * Holds the status fields that the response classes inherit; code starts as the string "200" and
 * status starts empty.
 */
package com.norrivio.joyisland.net_work.response

open class BaseResponse {
    var code: String? = 200.toString()
    var status: String? = ""
    var message: String? = null
    var success: Boolean? = null
    var detail: String? = null

    companion object {
        const val INFO = "Info"
        const val WARN = "Warn"
        const val ERROR = "Error"
    }
}
