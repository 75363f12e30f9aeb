package com.norrivio.joyisland.net_work.response

import androidx.annotation.Keep as BeanMarker

/**
 * One entry of ContactResponseBean.contacts; every field may be null.
 */
@BeanMarker
class ContactBean {
    var id: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
