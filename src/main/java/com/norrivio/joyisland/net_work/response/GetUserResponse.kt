/*
 * Adds a nullable result object that holds one user's profile to the base response fields.
 */
package com.norrivio.joyisland.net_work.response

class GetUserResponse : BaseResponse() {
    var result: GetUserResultBean? = null


    /**
     * Every field defaults to null, so a key absent from the reply stays null; dates arrive as
     * strings and are not parsed.
     */
    class GetUserResultBean {
        var nickname: String? = null
        var gender: Int? = null
        var age: Int? = null
        var phone_number: String? = null
        var birthday: String? = null
        var persona: String? = null
        var avatar: String? = null
        var beingid: String? = null
        var username: String? = null
        var labels: List<String>? = null
        var friends: List<String>? = null
        var created_at: String? = null
        var updated_at: String? = null
    }
}
