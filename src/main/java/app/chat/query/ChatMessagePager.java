/*
 * Converts pages of chatMessages query results into ChatMessage objects for Room's limit/offset
 * paging. The paging source runs the query one page at a time and hands each page's cursor to
 * convertRows, which delegates to the static rows(), so the same mapping works on any cursor that
 * has these columns.
 */
package app.chat.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;
import com.norrivio.joyisland.ui.chat.dao.ChatMessage;

import java.util.ArrayList;

public final class ChatMessagePager extends LimitOffsetPagingSource {
    /**
     * Changes to the tables named here make Room invalidate this paging source so it reloads.
     */
    public ChatMessagePager(RoomSQLiteQuery sourceQuery, ChatDatabase_Impl chatDatabase_Impl, String... tables) {
        super(sourceQuery, chatDatabase_Impl, tables);
    }

    @Override
    public ArrayList convertRows(Cursor cursor) {
        return rows(cursor);
    }

    public static ArrayList rows(Cursor cursor) {
        // Indices are looked up by column name once per cursor; getColumnIndexOrThrow throws when
        // any of the nine columns is missing, so the query must select all of them.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatId");
        int fromIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromId");
        int toIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "toId");
        int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int audioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
        // Reading starts with moveToNext from the cursor's current position, so every row is read
        // only when the cursor starts before the first row; an empty cursor gives an empty list.
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            boolean chatIdMissing = cursor.isNull(chatIdIndex);
            // metadata stays null unless its column holds a value in this row, the same rule the
            // other text columns follow.
            String metadata = null;
            String chatId = chatIdMissing ? null : cursor.getString(chatIdIndex);
            String fromId = cursor.isNull(fromIdIndex) ? null : cursor.getString(fromIdIndex);
            String toId = cursor.isNull(toIdIndex) ? null : cursor.getString(toIdIndex);
            String text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
            String audio = cursor.isNull(audioIndex) ? null : cursor.getString(audioIndex);
            long timestamp = cursor.getLong(timestampIndex);
            String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
            if (!cursor.isNull(metadataIndex)) {
                metadata = cursor.getString(metadataIndex);
            }
            list.add(new ChatMessage(id, chatId, fromId, toId, text, audio, timestamp, status, metadata));
        }
        return list;
    }
}
