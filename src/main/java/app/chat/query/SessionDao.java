/*
 * Blocking Room read of the newest message in one chat. The query object is pooled and given back
 * after every call.
 */
package app.chat.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;
import com.norrivio.joyisland.ui.chat.dao.ChatMessage;

import java.util.List;

/**
 * Reads of the chat database: the latest message of a chat. The paged messages of a chat are read
 * through db (app.chat.ui.ReportDialogAction).
 */
public final class SessionDao {
    public final ChatDatabase_Impl db;

    public SessionDao(ChatDatabase_Impl db) {
        this.db = db;
    }

    /** The latest stored message of the chat, or null when it has none. */
    public final ChatMessage latestMessage(String chatId) {
        // Newest first, one row only: with stored timestamps 5, 9 and 7, the row with 9 comes
        // back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatMessages WHERE chatId = ? ORDER BY timestamp DESC LIMIT 1", 1);
        query.bindString(1, chatId);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            List<ChatMessage> rows = ChatMessagePager.rows(cursor);
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            // Both are freed in finally, so neither leaks when reading the rows throws.
            cursor.close();
            query.release();
        }
    }
}
