package com.norrivio.joyisland.net_work.request

/**
 * Body of /api/get_user: whose profile to fetch; without an acid the signed-in user's.
 */
data class GetUserRequest(
    var acid: String? = null
)
