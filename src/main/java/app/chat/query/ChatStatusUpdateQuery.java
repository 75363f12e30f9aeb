package app.chat.query;

import V1.q_2;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;

/**
 * Parameter 1 is the new status and parameter 2 the message id. If no row has that id, nothing
 * changes.
 */
public final class ChatStatusUpdateQuery extends q_2 {
    @Override // V1.q_2
    public final String b() {
        return "UPDATE chatMessages SET status = ? WHERE id = ?";
    }

    public ChatStatusUpdateQuery(ChatDatabase_Impl chatDatabase_Impl) {
        super(chatDatabase_Impl);
    }
}
