/*
 * Holds one like entry's beingid, nickname and avatar, all nullable.
 */
package com.norrivio.joyisland.net_work.response

class LikeBean {
    var beingid: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
