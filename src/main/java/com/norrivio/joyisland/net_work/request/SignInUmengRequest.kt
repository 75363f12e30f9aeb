package com.norrivio.joyisland.net_work.request

/**
 * Body of native/signin_by_umeng: the token the one-tap verify SDK handed back.
 */
data class SignInUmengRequest(
    var token: String?
)
