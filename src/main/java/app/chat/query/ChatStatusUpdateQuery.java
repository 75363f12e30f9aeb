/*
 * Holds one reusable Room update that sets the status of the chatMessages row with a given id; the
 * status binds at position 1 and the id at position 2.
 */
package app.chat.query;

import androidx.room.SharedSQLiteStatement;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;

public final class ChatStatusUpdateQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE chatMessages SET status = ? WHERE id = ?";
    }

    public ChatStatusUpdateQuery(ChatDatabase_Impl chatDatabase_Impl) {
        super(chatDatabase_Impl);
    }
}
