package app.chat.query;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;
import com.norrivio.joyisland.ui.chat.dao.ChatMessage;
import com.norrivio.joyisland.ui.chat.dao.LogChat;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes of the chat database: messages (saved again by id to update them), their status, and the
 * chat log.
 */
public final class ChatDao {
    public final ChatDatabase_Impl payload;
    public final ChatInsertAdapter messageInsert;
    public final ChatInsertAdapter logInsert;
    public final ChatStatusUpdateQuery statusUpdate;

    public ChatDao(ChatDatabase_Impl db) {
        this.payload = db;
        this.messageInsert = new ChatInsertAdapter(db, 0);
        this.logInsert = new ChatInsertAdapter(db, 1);
        this.statusUpdate = new ChatStatusUpdateQuery(db);
    }

    public final void insertMessage(ChatMessage message) {
        payload.assertNotSuspendingTransaction();
        payload.beginTransaction();
        try {
            messageInsert.insert(message);
            payload.setTransactionSuccessful();
        } finally {
            payload.endTransaction();
        }
    }

    public final long insertLog(LogChat log) {
        payload.assertNotSuspendingTransaction();
        payload.beginTransaction();
        try {
            long id = logInsert.insertAndReturnId(log);
            payload.setTransactionSuccessful();
            return id;
        } finally {
            payload.endTransaction();
        }
    }

    public final int updateStatus(long id, String status) {
        payload.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = statusUpdate.acquire();
        statement.bindString(1, status);
        statement.bindLong(2, id);
        try {
            payload.beginTransaction();
            try {
                int rows = statement.executeUpdateDelete();
                payload.setTransactionSuccessful();
                return rows;
            } finally {
                payload.endTransaction();
            }
        } finally {
            statusUpdate.release(statement);
        }
    }
}
