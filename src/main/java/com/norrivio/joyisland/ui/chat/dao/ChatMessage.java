/*
 * An immutable value holding one message row: every field is final and set only by the
 * constructor. equals is not overridden, so two instances with the same fields are still different
 * objects; toString prints all nine fields in constructor order.
 */
package com.norrivio.joyisland.ui.chat.dao;

/**
 * One row of the chatMessages table (schema: app.support.AppUtils.createChatTables).
 */
public final class ChatMessage {
    public final long id;
    public final String chatId;
    public final String fromId;
    public final String toId;
    public final String text;
    public final String audio;
    public final long timestamp;
    public final String status;
    public final String metadata;

    public ChatMessage(long id, String chatId, String fromId, String toId, String text, String audio, long timestamp, String status, String metadata) {
        this.id = id;
        this.chatId = chatId;
        this.fromId = fromId;
        this.toId = toId;
        this.text = text;
        this.audio = audio;
        this.timestamp = timestamp;
        this.status = status;
        this.metadata = metadata;
    }

    /**
     * A null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ChatMessage(id=" + id + ", chatId=" + chatId + ", fromId=" + fromId + ", toId=" + toId + ", text=" + text
                + ", audio=" + audio + ", timestamp=" + timestamp + ", status=" + status + ", metadata=" + metadata + ")";
    }
}
