/*
 * Builds the insert statements Room runs for chat messages and chat log entries, and binds one
 * record's fields to them. Room's insertion adapter prepares the statement from createQuery() and
 * calls bind() for each record it inserts, so one instance only handles the table picked at
 * construction. Nullable text fields become SQL NULL, and primitive long fields are always bound
 * as numbers.
 */
package app.chat.query;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;

import com.norrivio.joyisland.ui.chat.dao.ChatMessage;
import com.norrivio.joyisland.ui.chat.dao.LogChat;

/**
 * One adapter serves two tables, chosen by statementType. The SQL from createQuery() and the bindings in bind()
 * must list the columns in the same order.
 */
public final class ChatInsertAdapter extends EntityInsertionAdapter {
    // 0 inserts into chatMessages, any other value into log_chat
    public final int statementType;

    /**
     * The database goes to the base class, which prepares statements against it; i becomes the
     * final statementType, so writing to the other table needs a second adapter.
     */
    public ChatInsertAdapter(ChatDatabase_Impl chatDatabase_Impl, int i) {
        super(chatDatabase_Impl);
        this.statementType = i;
    }

    @Override
    public final String createQuery() {
        // The two tables handle conflicts differently: REPLACE lets a message with an existing id
        // overwrite the stored row, while ABORT makes a conflicting log insert fail instead of
        // replacing anything.
        switch (this.statementType) {
            case 0:
                // Nine placeholders, filled by positions 1 to 9 in the first branch of bind().
                return "INSERT OR REPLACE INTO `chatMessages` (`id`,`chatId`,`fromId`,`toId`,`text`,`audio`,`timestamp`,`status`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?)";
            default:
                // Ten placeholders; only the first is wrapped in nullif, so the 0 bound there
                // turns into NULL.
                return "INSERT OR ABORT INTO `log_chat` (`id`,`uid`,`chat_id`,`speaker`,`speak_to`,`speaker_name`,`speak_to_name`,`content`,`create_time`,`others`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * The record is cast by statementType, so a record of the wrong type throws
     * ClassCastException. Bind positions start at 1 and follow the column list in createQuery().
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.statementType) {
            case 0:
                ChatMessage chatMessage = (ChatMessage) obj;
                // The message id is bound as given, so saving a message twice with the same id
                // replaces the earlier row instead of adding one.
                supportSQLiteStatement.bindLong(1, chatMessage.id);
                String chatId = chatMessage.chatId;
                // Each nullable text field is bound as SQL NULL when it is null instead of going
                // to bindString; positions 2 to 6, 8 and 9 all follow this pattern.
                if (chatId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chatId);
                }
                String fromId = chatMessage.fromId;
                if (fromId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fromId);
                }
                String toId = chatMessage.toId;
                if (toId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, toId);
                }
                String text = chatMessage.text;
                if (text == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, text);
                }
                String audio = chatMessage.audio;
                if (audio == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, audio);
                }
                // timestamp is a primitive long, so position 7 always receives a number and never
                // NULL.
                supportSQLiteStatement.bindLong(7, chatMessage.timestamp);
                String status = chatMessage.status;
                if (status == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, status);
                }
                String metadata = chatMessage.metadata;
                if (metadata == null) {
                    supportSQLiteStatement.bindNull(9);
                    // These returns end the first branch; without them control would fall into the
                    // default branch and cast the ChatMessage to LogChat.
                    return;
                } else {
                    supportSQLiteStatement.bindString(9, metadata);
                    return;
                }
            default:
                // Every statementType other than 0 lands here, so only LogChat records may be
                // passed to such an adapter.
                LogChat chatLog = (LogChat) obj;
                // 0 becomes NULL through nullif, so the id is generated
                supportSQLiteStatement.bindLong(1, 0L);
                // Nothing from the record goes to position 1; the record's fields start at
                // position 2 with uid.
                String uid = chatLog.uid;
                if (uid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uid);
                }
                String logChatId = chatLog.chatId;
                if (logChatId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, logChatId);
                }
                String speaker = chatLog.speaker;
                if (speaker == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, speaker);
                }
                String speakTo = chatLog.speakTo;
                if (speakTo == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, speakTo);
                }
                String speakerName = chatLog.speakerName;
                if (speakerName == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, speakerName);
                }
                String speakToName = chatLog.speakToName;
                if (speakToName == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, speakToName);
                }
                String content = chatLog.content;
                if (content == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, content);
                }
                // createTime is bound as a long at position 9 and cannot be NULL.
                supportSQLiteStatement.bindLong(9, chatLog.createTime);
                String others = chatLog.others;
                if (others == null) {
                    supportSQLiteStatement.bindNull(10);
                    return;
                } else {
                    supportSQLiteStatement.bindString(10, others);
                    return;
                }
        }
    }
}
