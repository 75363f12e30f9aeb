/*
 * Supplies Room's open helper, invalidation tracker and DAOs for a version-1 database holding
 * chatMessages and log_chat. createOpenHelper wraps a RoomOpenHelper delegate that Room calls
 * while opening the file for its create, drop, open and validate steps, together with the identity
 * hash Room checks against the stored one. The two table names must match across dropAllTables,
 * the tracker and clearAllTables. DAOs are built lazily, once per database instance.
 */
package com.norrivio.joyisland.ui.chat.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.query.ChatDao;
import app.chat.query.SessionDao;
import app.support.AppUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The database implementation Room looks up for ChatDatabase (ChatDatabase + "_Impl"). The tables
 * are created and validated by app.support.AppUtils.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * Volatile so the unlocked first read in the getters sees a DAO fully built by another thread.
     */
    private volatile ChatDao _chatDao;
    private volatile SessionDao _sessionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is the schema version Room compares with the one stored in the file; a
        // different stored version makes Room look for migrations.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                AppUtils.createChatTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped before callbacks hear onDestructiveMigration, so the
                // callbacks run after the tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `chatMessages`");
                db.execSQL("DROP TABLE IF EXISTS `log_chat`");
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set up before user callbacks run, so
                // those callbacks see a database whose change tracking is already initialized.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return AppUtils.validateChatSchema(db);
            }
        }, "b74e22dc2b867ea9db28de4b1891c923");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views; only the two tables are watched for
        // change notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "chatMessages", "log_chat");
    }

    @Override
    public void clearAllTables() {
        // false tells Room the tables have no foreign keys, so no constraint deferral is set up
        // before the rows are deleted.
        performClear(false, "chatMessages", "log_chat");
    }

    @Override
    public ChatDao getChatDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each building one.
        if (_chatDao != null) {
            return _chatDao;
        }
        synchronized (this) {
            if (_chatDao == null) {
                _chatDao = new ChatDao(this);
            }
            return _chatDao;
        }
    }

    @Override
    public SessionDao getSessionDao() {
        if (_sessionDao != null) {
            return _sessionDao;
        }
        synchronized (this) {
            if (_sessionDao == null) {
                _sessionDao = new SessionDao(this);
            }
            return _sessionDao;
        }
    }
}
