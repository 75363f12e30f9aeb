package com.norrivio.joyisland.net_work.request

/**
 * Body of native/signin_by_sms: the phone number and the code that send_sms delivered to it.
 */
data class SignInSmsRequest(
    var mobile: String?,
    var code: String?
)
