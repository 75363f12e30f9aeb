/*
 * Adds a page of Moment items and a hasMore flag to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class MomentResponse : BaseResponse() {


    // 是否更多
    var hasMore: Boolean? = null

    // 每页朋友圈集合
    var moments: List<Moment>? = null
}
