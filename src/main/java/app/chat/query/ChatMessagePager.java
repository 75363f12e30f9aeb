package app.chat.query;

import B0.F0_2;
import B0.d0_2;
import B0.p_2;
import B0.q_2;

import L7.g_2;
import L7.y_2;

import N3.o_2;

import Q1.l0_2;
import Q1.p0_2;

import V1.h_2;
import V1.n_2;
import V1.r_2;
import V1.s_2;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase;
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase_Impl;

import entity.ContactRecord;

import j6.f_2;
import j6.i_2;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import t6.l_2;

/**
 * Loads pages of chatMessages rows. An observer on the given tables marks the source invalid when
 * they change.
 */
public final class ChatMessagePager {
    public final V1.o_2 database;
    public final ChatDatabase_Impl db;
    public final AtomicInteger generation;
    public final o_2 invalidationState = new o_2(3);
    public final h_2 observer;

    public ChatMessagePager(V1.o_2 roomDatabase, ChatDatabase_Impl chatDatabase_Impl, String... tables) {
        this.database = roomDatabase;
        this.db = chatDatabase_Impl;
        this.generation = new AtomicInteger(-1);
        // When the watched tables change, the observer calls invalidate().
        this.observer = new h_2(tables, new p_2(0, this, ChatMessagePager.class, "invalidate", "invalidate()V", 0, 6));
    }

    // Runs the load inside a database transaction, reusing the caller's transaction dispatcher if there is one
    public static final Object initialLoad(ChatMessagePager pager, l0_2 params, d0_2 continuation) {
        ChatDatabase chatDatabase = pager.db;
        W1.a_2 loadBlock = new W1.a_2(pager, params, null, 0);
        F0_2 transactionBlock = new F0_2(chatDatabase, loadBlock, null, 20);
        r_2 transactionElement = (r_2) continuation.getContext().H(r_2.c);
        f_2 dispatcher;
        if (transactionElement != null) {
            dispatcher = transactionElement.a;
        } else {
            dispatcher = null;
        }
        // If the caller is already in a transaction, the load runs on that transaction's
        // dispatcher and does not wait for a new thread.
        if (dispatcher != null) {
            return y_2.x(dispatcher, transactionBlock, continuation);
        }
        i_2 context = continuation.getContext();
        g_2 cancellable = new g_2(1, s0.c_2.p(continuation));
        cancellable.s();
        try {
            s_2 executor = chatDatabase.c;
            // A missing transaction executor is an error. The load never falls back to the calling
            // thread.
            if (executor == null) {
                l_2.l("internalTransactionExecutor");
                throw null;
            }
            executor.execute(new n_2(context, cancellable, chatDatabase, transactionBlock, 0));
        } catch (RejectedExecutionException e) {
            cancellable.j(new IllegalStateException("Unable to acquire a thread to perform the database transaction.", e));
        }
        Object result = cancellable.r();
        k6.a_2 suspended = k6.a_2.COROUTINE_SUSPENDED;
        return result;
    }

    // Queries the page, then refreshes the invalidation tracker and reports an invalid result if the source was invalidated
    public static final p0_2 nonInitialLoad(ChatMessagePager pager, l0_2 params, int itemCount) {
        V1.o_2 query = pager.database;
        ChatDatabase_Impl chatDatabase = pager.db;
        p0_2 loadResult = X1.a_2.a(params, query, chatDatabase, itemCount,
                new q_2(1, pager, ChatMessagePager.class, "convertRows", "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 5));
        V1.i_2 tracker = chatDatabase.e;
        // Pending table changes are processed before the check. A write that landed during the
        // query then marks this source invalid, and the stale page is not returned.
        tracker.c();
        tracker.m.run();
        return pager.invalidationState.b ? X1.a_2.a : loadResult;
    }

    /**
     * Column positions are looked up by name once, before the loop. SQL NULL in a text column
     * becomes null. An empty cursor gives an empty list.
     */
    public static ArrayList convertRows(Cursor cursor) {
        int idIndex = Z2.c_2.l(cursor, "id");
        int chatIdIndex = Z2.c_2.l(cursor, "chatId");
        int fromIdIndex = Z2.c_2.l(cursor, "fromId");
        int toIdIndex = Z2.c_2.l(cursor, "toId");
        int textIndex = Z2.c_2.l(cursor, "text");
        int audioIndex = Z2.c_2.l(cursor, "audio");
        int timestampIndex = Z2.c_2.l(cursor, "timestamp");
        int statusIndex = Z2.c_2.l(cursor, "status");
        int metadataIndex = Z2.c_2.l(cursor, "metadata");
        ArrayList list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            boolean chatIdMissing = cursor.isNull(chatIdIndex);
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
            list.add(new ContactRecord(id, chatId, fromId, toId, text, audio, timestamp, status, metadata));
        }
        return list;
    }

    // Marks the source invalid once; the registered callbacks run after the lock is released
    public final void invalidate() {
        // The unlocked read skips the lock once the source is invalid. The check is repeated under
        // the lock, so only one caller sets the flag and takes the callbacks. Each callback
        // therefore runs at most once, and later registrations are cleared with it.
        o_2 invalidationState = this.invalidationState;
        ArrayList arrayList = (ArrayList) invalidationState.d;
        boolean alreadyInvalid = invalidationState.b;
        boolean invalidated = false;
        if (!alreadyInvalid) {
            ReentrantLock reentrantLock = (ReentrantLock) invalidationState.c;
            Iterable callbacks = null;
            try {
                reentrantLock.lock();
                if (!invalidationState.b) {
                    invalidated = true;
                    invalidationState.b = true;
                    callbacks = g6.n_2.D0(arrayList);
                    arrayList.clear();
                }
            } finally {
                reentrantLock.unlock();
            }
            if (callbacks != null) {
                for (s6.a_2 callback : (Iterable<s6.a_2>) callbacks) {
                    l_2.f(callback, "it");
                    callback.invoke();
                }
            }
        }
        // Only the call that changed the state logs.
        if (invalidated && Build.ID != null && Log.isLoggable("Paging", 3)) {
            l_2.f("Invalidated PagingSource " + this, "message");
        }
    }
}
