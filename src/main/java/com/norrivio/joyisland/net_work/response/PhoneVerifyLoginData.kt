/*
 * Login result fields with private setters, so outside code can read them but cannot assign them;
 * both booleans default to false.
 */
package com.norrivio.joyisland.net_work.response

class PhoneVerifyLoginData {
    var error_code: String? = null
        private set

    var is_minor: Boolean = false
        private set

    var masked_account: String? = null
        private set

    var expire_seconds: Long? = null
        private set

    var need_auth: Boolean = false
        private set

    var aim_token: String? = null
        private set

    var game_token: String? = null
        private set
}
