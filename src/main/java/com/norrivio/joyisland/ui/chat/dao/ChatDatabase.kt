/*
 * Gives one shared Room database, stored in the file chat.db, from which the chat and session DAOs
 * are obtained; getInstance builds it on the first call and returns the same object afterwards.
 */
package com.norrivio.joyisland.ui.chat.dao

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.chat.query.ChatDao
import app.chat.query.SessionDao

/**
 * 聊天数据库
 *
 */
abstract class ChatDatabase : RoomDatabase() {

    companion object{
        @Volatile
        @JvmField
        var instance: ChatDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): ChatDatabase {
            // Double-checked locking: the second check inside the lock stops two threads from both
            // building a database, and applicationContext avoids holding on to an activity.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, "chat.db")
                    .build().also { instance = it }
            }
        }
    }


    abstract fun getChatDao(): ChatDao
    abstract fun getSessionDao(): SessionDao
}
