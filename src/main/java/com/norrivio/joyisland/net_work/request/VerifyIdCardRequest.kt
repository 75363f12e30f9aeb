/*
 * Both fields start null and are assigned after construction.
 */
package com.norrivio.joyisland.net_work.request

/**
 * Body of native/verify_id_card; field names are the JSON keys.
 */
class VerifyIdCardRequest {
    var real_name: String? = null
    var id_card: String? = null
}
