/*
 * A contact entry with id, nickname and avatar; @Keep stops shrinking from removing or renaming
 * it.
 */
package com.norrivio.joyisland.net_work.response

import androidx.annotation.Keep

@Keep
class ContactBean {
    var id: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
