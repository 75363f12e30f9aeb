/*
 * Each test gets a fresh in-memory ChatDatabase, built in open and closed in close, so no rows
 * carry over between tests. allowMainThreadQueries lets DAO calls run directly on the Robolectric
 * test thread. The tests write through ChatDao, then read back through the session DAO, raw
 * cursors and AppUtils' schema check. They also check that ChatMessagePager loads one chat newest
 * first and turns invalid once its table changes.
 */
package com.norrivio.joyisland.ui.chat.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import androidx.paging.PagingSource;
import androidx.room.RoomSQLiteQuery;

import app.chat.query.ChatDao;
import app.chat.query.ChatMessagePager;
import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {
    private ChatDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.<Application>getApplicationContext(), ChatDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void messageAndLogRowAreStoredAndSchemaValidates() {
        ChatDao dao = db.getChatDao();
        dao.insertMessage(new ChatMessage(7L, "being1", "me", "being1", "hello", "", 1000L, "success", ""));
        dao.insertMessage(new ChatMessage(8L, "being1", "being1", "me", "hi there", "", 2000L, "success", ""));
        // insertLog returns the generated row id, which must match the id column read back below;
        // the last argument is null so that "others" can be checked as SQL NULL.
        long logId = dao.insertLog(new LogChat("u1", "being1", "me", "being1", "Me", "Being", "hello", 1700000000L, null));

        // Message 8 has both the later timestamp (2000 against 1000) and the higher id, so it is
        // the latest by either ordering; a chat with no rows gives null.
        ChatMessage latest = db.getSessionDao().latestMessage("being1");
        assertEquals(8L, latest.id);
        assertEquals("hi there", latest.text);
        assertNull(db.getSessionDao().latestMessage("nobody"));

        // updateStatus returns the number of rows it changed: 1 for the existing id 7.
        assertEquals(1, dao.updateStatus(7L, "read"));
        // A raw query checks the real log_chat column names; the table holds a single row, so
        // moveToFirst reaches it, and the seconds value 1700000000 comes back unchanged.
        Cursor log = db.query("SELECT id, uid, chat_id, content, create_time, others FROM log_chat", null);
        assertTrue(log.moveToFirst());
        assertEquals(logId, log.getLong(0));
        assertEquals("u1", log.getString(1));
        assertEquals("being1", log.getString(2));
        assertEquals("hello", log.getString(3));
        assertEquals(1700000000L, log.getLong(4));
        assertTrue(log.isNull(5));
        log.close();

        // The schema check runs on the open helper's database after the writes, so it sees the
        // tables Room actually created.
        assertTrue(AppUtils.validateChatSchema(db.getOpenHelper().getWritableDatabase()).isValid);
    }

    @Test
    public void savingAMessageAgainReplacesItById() {
        ChatDao dao = db.getChatDao();
        dao.insertMessage(new ChatMessage(7L, "being1", "me", "being1", "hello", "", 1000L, "sending", ""));
        // The second write with id 7 replaces the first instead of failing or adding a row, so one
        // row remains with the later status.
        dao.insertMessage(new ChatMessage(7L, "being1", "me", "being1", "hello", "", 1000L, "success", ""));
        Cursor c = db.query("SELECT status FROM chatMessages", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("success", c.getString(0));
        c.close();
    }

    @Test
    public void chatPagesAreNewestFirstAndAnInsertInvalidatesThem() throws Exception {
        ChatDao dao = db.getChatDao();
        dao.insertMessage(new ChatMessage(1L, "being1", "me", "being1", "first", "", 1000L, "success", ""));
        dao.insertMessage(new ChatMessage(2L, "being1", "being1", "me", "second", "", 3000L, "success", ""));
        dao.insertMessage(new ChatMessage(3L, "being2", "me", "being2", "other chat", "", 2000L, "success", ""));
        // The query has one argument slot, bound at index 1. Only being1's ids 2 (3000) and 1
        // (1000) match; message 3 (2000) would fall between them if the chat filter were lost.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatMessages WHERE chatId = ? ORDER BY timestamp DESC", 1);
        query.bindString(1, "being1");
        // The pager takes Room's generated ChatDatabase_Impl and the table name whose changes
        // invalidate it.
        ChatMessagePager pager = new ChatMessagePager(query, (ChatDatabase_Impl) db, "chatMessages");

        // A null key asks for the first page; a load size of 20 exceeds the two rows, so one page
        // holds them all, without placeholders.
        PagingSource.LoadParams.Refresh<Integer> params = new PagingSource.LoadParams.Refresh<>(null, 20, false);
        // load is a suspend function, so Java calls it inside runBlocking and passes the
        // continuation by hand.
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> pager.load(params, (kotlin.coroutines.Continuation) continuation));
        List<Long> ids = new ArrayList<>();
        for (Object row : page.getData()) {
            ids.add(((ChatMessage) row).id);
        }
        assertEquals(java.util.Arrays.asList(2L, 1L), ids);

        dao.insertMessage(new ChatMessage(4L, "being1", "being1", "me", "third", "", 4000L, "success", ""));
        // Room reports the table change asynchronously, so the loop idles the main looper and
        // sleeps until the pager turns invalid, giving up after 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (!pager.getInvalid() && System.currentTimeMillis() < deadline) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(pager.getInvalid());
    }
}
