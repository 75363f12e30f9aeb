/*
 * Adds a nullable list of ContactBean entries to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class ContactResponseBean : BaseResponse() {
    val contacts: List<ContactBean>? = null
}
