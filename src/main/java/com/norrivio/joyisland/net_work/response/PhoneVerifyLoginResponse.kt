/*
 * Adds login data, which callers can read but cannot reassign, to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class PhoneVerifyLoginResponse : BaseResponse() {

    var data: PhoneVerifyLoginData? = null
        private set
}
