/*
 * Adds one nullable Moment item to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class MomentSingleResponse : BaseResponse() {


    // 单条朋友圈
    var moment: Moment? = null
}
