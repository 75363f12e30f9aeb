/*
 * Blocking Room writes for the chat database, each run in its own transaction. The two insert
 * adapters differ only in the number passed when they are built: one is used for messages and one
 * for log entries. statusUpdate is a prepared statement that is borrowed and returned on each
 * call.
 */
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
    public final ChatDatabase_Impl db;
    public final ChatInsertAdapter messageInsert;
    public final ChatInsertAdapter logInsert;
    public final ChatStatusUpdateQuery statusUpdate;

    public ChatDao(ChatDatabase_Impl db) {
        this.db = db;
        this.messageInsert = new ChatInsertAdapter(db, 0);
        this.logInsert = new ChatInsertAdapter(db, 1);
        this.statusUpdate = new ChatStatusUpdateQuery(db);
    }

    public final void insertMessage(ChatMessage message) {
        // Room's guard that throws when this blocking call is made inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            messageInsert.insert(message);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction rolls the write back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final long insertLog(LogChat log) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = logInsert.insertAndReturnId(log);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public final int updateStatus(long id, String status) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = statusUpdate.acquire();
        // Placeholder 1 takes the new status and placeholder 2 the message id. The call returns
        // the number of changed rows, which is 0 when no row has that id.
        statement.bindString(1, status);
        statement.bindLong(2, id);
        try {
            db.beginTransaction();
            try {
                int rows = statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                return rows;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the statement is returned even when the update or
            // the transaction throws.
            statusUpdate.release(statement);
        }
    }
}
