/*
 * Holds one comment's beingid, content, timestamp, nickname and avatar.
 */
package com.norrivio.joyisland.net_work.response

class CommentBean {
    var beingid: String? = null
    var content: String? = null
    var timestamp: Long? = null
    var nickname: String? = null
    var avatar: String? = null
}
