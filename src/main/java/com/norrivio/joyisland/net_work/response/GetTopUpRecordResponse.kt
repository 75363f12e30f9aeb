/*
 * Adds a nullable page of Record entries to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class GetTopUpRecordResponse : BaseResponse() {

    var data: GetTopUpRecordData? = null
}
