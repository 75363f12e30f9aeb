/*
 * An immutable value for one log_chat row: all nine fields are final and set only by the
 * constructor, and the class has no id field to fill. equals is not overridden, so comparison is
 * by identity.
 */
package com.norrivio.joyisland.ui.chat.dao;

/**
 * One row of the log_chat table (schema: app.support.AppUtils.createChatTables); its id is generated
 * on insert.
 */
public final class LogChat {
    public final String uid;
    public final String chatId;
    public final String speaker;
    public final String speakTo;
    public final String speakerName;
    public final String speakToName;
    public final String content;
    /**
     * createTime is a primitive long, so unlike the string fields it cannot be null.
     */
    public final long createTime;
    public final String others;

    public LogChat(String uid, String chatId, String speaker, String speakTo, String speakerName, String speakToName, String content, long createTime, String others) {
        this.uid = uid;
        this.chatId = chatId;
        this.speaker = speaker;
        this.speakTo = speakTo;
        this.speakerName = speakerName;
        this.speakToName = speakToName;
        this.content = content;
        this.createTime = createTime;
        this.others = others;
    }
}
