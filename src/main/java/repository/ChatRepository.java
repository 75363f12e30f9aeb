/*
 * Holds the SessionDao it is given; it adds no methods, and callers use the public dao field.
 */
package repository;

import app.chat.query.SessionDao;

/**
 * The chat messages of the local database, for the chat screen.
 */
public final class ChatRepository {
    public final SessionDao dao;

    public ChatRepository(SessionDao dao) {
        this.dao = dao;
    }
}
