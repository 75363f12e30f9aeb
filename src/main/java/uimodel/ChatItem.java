/*
 * Plain mutable holder read by ChatItemRow; record supplies the text shown.
 */
package uimodel;

import com.norrivio.joyisland.ui.chat.dao.ChatMessage;

/**
 * One row of the chat: type 1 is the user's own message, 2 the other side's; avatarUrl is the
 * sender's picture.
 */
public final class ChatItem {
    public int type;
    public ChatMessage record;
    public String avatarUrl;
}
