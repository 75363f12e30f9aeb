package com.norrivio.joyisland.net_work.request

/**
 * Body of native/signin_by_taptap: the access token the TapTap login returned.
 */
data class SignInTapTapRequest(
    var token: String?
)
