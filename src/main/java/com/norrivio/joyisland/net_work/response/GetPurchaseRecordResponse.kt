/*
 * Adds a nullable page of purchase records to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class GetPurchaseRecordResponse : BaseResponse() {


    var data: GetPurchaseRecordData? = null
}
