package com.norrivio.joyisland.net.chat.response

/**
 * Reply to /api/native_chat/interaction; only the shared chat fields are read.
 */
class SendMessageResponse : ChatResponseBase()
