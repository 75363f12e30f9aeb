package chat

import com.norrivio.joyisland.ui.chat.dao.ChatMessage

/** A chat message row (table chatMessages). */
typealias ContactRecord = ChatMessage
