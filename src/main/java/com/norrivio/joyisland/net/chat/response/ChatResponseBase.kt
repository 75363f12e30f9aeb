/*
 * Shared chat fields: status and uploadUrl start empty, success and message null.
 */
package com.norrivio.joyisland.net.chat.response

/**
 * 聊天相关API的基础响应类
 * 包含聊天API通用的字段
 */
open class ChatResponseBase {
    var status: String? = ""
    var uploadUrl: String = ""
    var success: Boolean? = null
    var message: String? = null
}
