package com.norrivio.joyisland.ui.chat.dao

import V1.c_2
import V1.i_2
import V1.s_2

import android.database.Cursor
import android.os.Looper

import b2.a_2

import c2.b_2

import dao.MomentViewHolder
import dao.SessionDao

import sync.SharedLock

import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 聊天数据库
 *
 */
abstract class ChatDatabase {

    /**
     * Empty by default, so no DAO dependencies are declared unless a subclass overrides this.
     */
    open val daoDependencies: Map<Class<out Any?>, List<Class<out Any?>?>>
        get() = emptyMap()

    open fun getAutoMigrations(autoMigrationSpecs: Map<Class<out Any?>, Any?>): List<Any?> {
        return emptyList()
    }

    open fun getRequiredAutoMigrationSpecs(): Set<Class<out Any?>> {
        return emptySet()
    }


    lateinit var internalQueryExecutor: Executor
    lateinit var transactionExecutor: s_2
    lateinit var internalOpenHelper: a_2
    var callbacks: List<Any?>? = null
    val invalidationTracker = createInvalidationTracker()


    val pendingMigrations = LinkedHashMap<Class<out Any?>, Any?>()

    val lock = ReentrantReadWriteLock()

    /**
     * Each thread sees its own value. A non-null id marks a suspending transaction for the check
     * in query().
     */
    val suspendingTransactionId = ThreadLocal<String?>()


    @Volatile
    var database: b_2? = null

    val openHelper: a_2
        get() = internalOpenHelper




    val threadSafeMap: MutableMap<Class<out Any?>, Any?> =
        Collections.synchronizedMap(mutableMapOf())
    val cache: MutableMap<Class<out Any?>, Any?> = mutableMapOf()

    companion object{
        @Volatile
        @JvmField
        var instance: ChatDatabase? = null

        @JvmStatic
        fun unwrap(klass: Class<*>, openHelper: a_2?): Any? {
            // The helper itself is returned when it already has the requested type.
            if (klass.isInstance(openHelper)) {
                return openHelper
            }
            // A c_2 is unwrapped through a() recursively. The chain ends with null once a helper
            // is neither a match nor a c_2.
            if (openHelper is c_2) {
                return unwrap(klass, openHelper.a())
            }
            return null
        }

        @JvmField
        val sSharedLock: SharedLock = SharedLock(23)
    }


    abstract fun createInvalidationTracker(): i_2
    abstract fun createOpenHelper(config: V1.b_2?): a_2?
    abstract fun getChatDao(): MomentViewHolder
    abstract fun getSessionDao(): SessionDao

    /**
     * Throws IllegalStateException when called on the main looper's thread.
     */
    fun assertNotMainThread() {
        check(!Looper.getMainLooper().thread.equals(Thread.currentThread())) {
            "Cannot access database on the main thread since" +
                    " it may potentially lock the UI for a long period of time."
        }
    }


    fun refreshInvalidation() {
        openHelper.w().r()
        if (!openHelper.w().t()) {
            // Queue at most one pending refresh of the invalidation tracker
            if (invalidationTracker.f.compareAndSet(false, true)) {
                // The refresh runs on internalQueryExecutor, so this call does not wait for it.
                invalidationTracker.a.internalQueryExecutor.execute(invalidationTracker.m)
            }
        }
    }


    val isOpen: Boolean
        get() {
            val db = database
            // The volatile field is read once so the null check and isOpen use the same instance.
            return db != null && db.a.isOpen
        }
    fun query(query: b2.c_2): Cursor {
        assertNotMainThread()
        // A thread carrying a suspending transaction id is rejected only while t() is false.
        if (!openHelper.w().t() && suspendingTransactionId.get() != null) {
            throw IllegalStateException(
                "Cannot access database on a different coroutine"
                        + " context inherited from a suspending transaction."
            )
        }
        return openHelper.w().x(query)
    }
}
