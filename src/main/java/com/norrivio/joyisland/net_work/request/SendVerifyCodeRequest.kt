/*
 * A plain mutable holder; mobile stays null until a caller assigns it.
 */
package com.norrivio.joyisland.net_work.request

/**
 * Body of native/send_sms; callers set the phone number with setMobile.
 */
class SendVerifyCodeRequest {
    var mobile: String? = null
}
