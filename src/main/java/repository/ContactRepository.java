/*
 * Same shape as ChatRepository: a public SessionDao set at construction and no methods.
 */
package repository;

import app.chat.query.SessionDao;

/**
 * The stored chats of the contacts, for the contact picker.
 */
public final class ContactRepository {
    public final SessionDao dao;

    public ContactRepository(SessionDao dao) {
        this.dao = dao;
    }
}
