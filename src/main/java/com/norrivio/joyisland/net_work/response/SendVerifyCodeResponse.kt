/*
 * Adds nothing to BaseResponse, so only the shared status fields are available.
 */
package com.norrivio.joyisland.net_work.response

class SendVerifyCodeResponse : BaseResponse()
