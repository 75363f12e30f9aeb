package app.support

import android.app.Activity
import android.os.Build
import android.util.Log
import android.util.SparseArray
import androidx.profileinstaller.ProfileInstallReceiver
import codec.EncodedBytes
import app.format.StorageFormat
import security.random.SecureRandoms
import app.profile.RecordCallback
import app.profile.SettingsFragment
import app.ui.DialogHelper
import app.ui.TextCallback
import com.norrivio.joyisland.net_work.RequestCenter
import com.norrivio.joyisland.net_work.request.QueryBlockCheckRequest
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.SecureRandom
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Each constructor fixes kind and the payload type; the interface methods cast payload to the type
 * their kind expects, so calling one on an instance built for another kind throws
 * ClassCastException.
 */
class AppUtils(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : O7.e_2, S1.e_2, I5.c_2, I5.f_2, I5.n_2, TextCallback, I6.N_2 {

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(activity: Activity) : this(6, activity)

    /**
     * The primary constructor first sets payload to null; it is then replaced according to kind.
     */
    constructor(kind: Int) : this(kind, null) {
        payload = when (kind) {
            8 -> B5.c_2(this)
            11 -> SparseArray<Any?>(10)
            12 -> {
                val emptyMetadata = t.D_2.a
                t.x_2()
            }
            20 -> o3.a_2(25)
            22 -> Y7.m_2(X7.d_2.i)
            26 -> LinkedHashSet<Any?>()
            else -> if (Build.VERSION.SDK_INT >= 28) o3.a_2(21) else v7.d_2(21)
        }
    }

    constructor(flag: Boolean) : this(10, null) {
        payload = J2.j(this, flag)
    }

    constructor(block: suspend O7.f_2.() -> Unit) : this(3, block)

    /**
     * With no core threads and a SynchronousQueue, each task that finds no idle thread starts a
     * new one; idle threads end after 60 seconds.
     */
    constructor(threadFactory: V7.a_2) : this(
        25,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
    )

    companion object {
        @JvmField
        val DEFAULT: AppUtils = AppUtils(1, false)

        @Throws(UnsupportedEncodingException::class)
        @JvmStatic
        fun buildPacket(
            uid: String,
            timestamp: Long,
            secret: EncodedBytes,
            freq: Short,
            bTag: C4.e_2,
        ): AppUtils {
            val sharedRandom: SecureRandom = SecureRandoms.shared
            val header = byteArrayOf(1)
            // uid needs at least two characters or indexing throws; each character is cut to its
            // low 8 bits.
            val uidBytes = byteArrayOf(
                (uid[0].code and 0xFF).toByte(),
                (uid[1].code and 0xFF).toByte(),
            )
            // little-endian timestamp
            val timestampBytes = byteArrayOf(
                timestamp.toByte(),
                (timestamp shr 8).toByte(),
                (timestamp shr 16).toByte(),
                (timestamp shr 24).toByte(),
                (timestamp shr 32).toByte(),
                (timestamp shr 40).toByte(),
                (timestamp shr 48).toByte(),
                (timestamp shr 56).toByte(),
            )
            val randomBytes1 = ByteArray(2).also { SecureRandoms.getRandom().nextBytes(it) }
            // encode() runs before first, second and data are read, so the packet carries the
            // encoded state.
            secret.encode()
            val firstBytes = byteArrayOf(secret.first)
            val secondBytes = byteArrayOf(secret.second)
            val secretBytes = secret.data.clone()
            // freq is written low byte first, like the timestamp.
            val freqBytes = byteArrayOf(freq.toByte(), (freq.toInt() shr 8).toByte())
            val randomBytes2 = ByteArray(2).also { SecureRandoms.getRandom().nextBytes(it) }
            val emptyBytes = ByteArray(0)
            val info = byteArrayOf(0)
            val emptyBytes2 = emptyBytes.clone()
            val randomBytes3 = ByteArray(4).also { SecureRandoms.getRandom().nextBytes(it) }
            // Pieces are joined in this order with nothing between them; the length is 24 bytes
            // plus the secret data, e.g. 40 bytes for 16 bytes of data.
            val packet = arrayOf(
                header,
                uidBytes,
                timestampBytes,
                randomBytes1,
                firstBytes,
                secondBytes,
                secretBytes,
                freqBytes,
                randomBytes2,
                info,
                emptyBytes2,
                randomBytes3,
            ).fold(null as ByteArray?) { acc, arr ->
                if (acc == null) arr.copyOf() else (acc + arr)
            }
            // The fold always receives twelve arrays, so the result is never null.
            return AppUtils(23, packet!!)
        }

        // Returns true when the permission is NOT granted.
        @JvmStatic
        fun hasPermission(context: android.content.Context, permission: String): Boolean {
            return context.packageManager.checkPermission(
                permission,
                context.packageName
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun getAvailableStorage(): String {
            val availableBytes = try {
                val stat = android.os.StatFs("/sdcard")
                // blockSize is widened to Long before multiplying so large volumes do not overflow
                // Int.
                stat.blockSize.toLong() * stat.availableBlocks
            } catch (e: Throwable) {
                // Any failure, including a missing path, reports 0 bytes instead of throwing.
                0L
            }
            return StorageFormat.format(availableBytes, "")
        }

        @JvmStatic
        fun createChatTables(db: c2.b_2) {
            // These definitions must stay in step with validateChatSchema, which compares each
            // table column by column and index by index.
            db.s("CREATE TABLE IF NOT EXISTS `chatMessages` (`id` INTEGER NOT NULL, `chatId` TEXT NOT NULL, `fromId` TEXT NOT NULL, `toId` TEXT NOT NULL, `text` TEXT NOT NULL, `audio` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.s("CREATE INDEX IF NOT EXISTS `idx_chat_timestamp` ON `chatMessages` (`chatId`, `timestamp`)")
            db.s("CREATE UNIQUE INDEX IF NOT EXISTS `idx_id_unique` ON `chatMessages` (`id`)")
            db.s("CREATE INDEX IF NOT EXISTS `idx_timestamp` ON `chatMessages` (`timestamp`)")
            db.s("CREATE TABLE IF NOT EXISTS `log_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `chat_id` TEXT, `speaker` TEXT, `speak_to` TEXT, `speaker_name` TEXT, `speak_to_name` TEXT, `content` TEXT, `create_time` INTEGER NOT NULL, `others` TEXT)")
            db.s("CREATE INDEX IF NOT EXISTS `idx_log_chat_uid` ON `log_chat` (`uid`)")
            db.s("CREATE INDEX IF NOT EXISTS `idx_log_chat_chat_id` ON `log_chat` (`chat_id`)")
            db.s("CREATE INDEX IF NOT EXISTS `idx_log_chat_create_time` ON `log_chat` (`create_time`)")
            db.s("CREATE INDEX IF NOT EXISTS `idx_log_chat_uid_chat_id_create_time` ON `log_chat` (`uid`, `chat_id`, `create_time`)")
            db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keeps exactly one row with id 42 however many times this runs.
            db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b74e22dc2b867ea9db28de4b1891c923')")
        }

        @JvmStatic
        fun readCpuInfo(): String {
            var fr: java.io.FileReader? = null
            var br: java.io.BufferedReader? = null
            return try {
                fr = java.io.FileReader("/proc/cpuinfo")
                br = java.io.BufferedReader(fr)
                // Only the first line is read; limit 2 keeps later colons inside the value. A
                // missing line or separator gives "".
                val line = br.readLine()
                val parts = line.split(Regex(":\\s+"), limit = 2)
                if (parts.size > 1) parts[1] else ""
            } catch (e: Throwable) {
                ""
            } finally {
                // Each close has its own try so a failure closing one reader does not skip the
                // other.
                try {
                    fr?.close()
                } catch (ignored: Throwable) {
                }
                try {
                    br?.close()
                } catch (ignored: Throwable) {
                }
            }
        }

        @JvmStatic
        fun getBootTime(): String {
            return try {
                val wallTime = System.currentTimeMillis()
                val sinceBootTime = android.os.SystemClock.elapsedRealtime()
                // Boot time is wall clock minus time since boot, cut to whole seconds: 10_500_700
                // - 2_000_300 = 8_500_400, returned as "8500000".
                val bootTime = wallTime - sinceBootTime
                "" + (bootTime - bootTime % 1000L)
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getNetworkType(context: android.content.Context): String? {
            // Without the permission the result is "", distinct from null, which means no active
            // network, a type other than Wi-Fi or mobile, or a failure.
            if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                return ""
            }
            return try {
                val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                    as android.net.ConnectivityManager
                val info = cm.activeNetworkInfo ?: return null
                when {
                    info.type == android.net.ConnectivityManager.TYPE_WIFI -> "WIFI"
                    info.type == android.net.ConnectivityManager.TYPE_MOBILE -> {
                        when (info.subtype) {
                            android.telephony.TelephonyManager.NETWORK_TYPE_GPRS,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EDGE,
                            android.telephony.TelephonyManager.NETWORK_TYPE_CDMA,
                            android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT,
                            android.telephony.TelephonyManager.NETWORK_TYPE_IDEN -> {
                                "2G"
                            }
                            android.telephony.TelephonyManager.NETWORK_TYPE_UMTS,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A,
                            android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA,
                            android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA,
                            android.telephony.TelephonyManager.NETWORK_TYPE_HSPA,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B,
                            android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD,
                            android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP -> {
                                "3G"
                            }
                            android.telephony.TelephonyManager.NETWORK_TYPE_LTE -> {
                                "4G"
                            }
                            else -> "UNKNOW"
                        }
                    }
                    else -> null
                }
            } catch (e: Throwable) {
                null
            }
        }

        // Tables are checked in order and the first mismatch is returned, so log_chat is not
        // compared when chatMessages differs; success carries no message.
        @Throws(IOException::class)
        @JvmStatic
        fun validateChatSchema(db: c2.b_2): A3.J_2 {
            // chatMessages table validation
            val col1 = HashMap<String, Y1.a_2>(9)
            col1["id"] = Y1.a_2("id", "INTEGER", true, 1, null, 1)
            col1["chatId"] = Y1.a_2("chatId", "TEXT", true, 0, null, 1)
            col1["fromId"] = Y1.a_2("fromId", "TEXT", true, 0, null, 1)
            col1["toId"] = Y1.a_2("toId", "TEXT", true, 0, null, 1)
            col1["text"] = Y1.a_2("text", "TEXT", true, 0, null, 1)
            col1["audio"] = Y1.a_2("audio", "TEXT", true, 0, null, 1)
            col1["timestamp"] = Y1.a_2("timestamp", "INTEGER", true, 0, null, 1)
            col1["status"] = Y1.a_2("status", "TEXT", true, 0, null, 1)
            col1["metadata"] = Y1.a_2("metadata", "TEXT", true, 0, null, 1)

            val fk1 = HashSet<Any>(0)
            val idx1 = HashSet<Y1.d_2>(3)
            idx1.add(Y1.d_2("idx_chat_timestamp", false, listOf("chatId", "timestamp"), listOf("ASC", "ASC")))
            idx1.add(Y1.d_2("idx_id_unique", true, listOf("id"), listOf("ASC")))
            idx1.add(Y1.d_2("idx_timestamp", false, listOf("timestamp"), listOf("ASC")))

            val expectedChat = Y1.e_2("chatMessages", col1, fk1, idx1)
            val foundChat = Y1.e_2.a(db, "chatMessages")
            if (expectedChat != foundChat) {
                return A3.J_2(false, "chatMessages(com.norrivio.joyisland.ui.chat.dao.ChatMessage).\n Expected:\n$expectedChat\n Found:\n$foundChat")
            }

            // log_chat table validation
            val col2 = HashMap<String, Y1.a_2>(10)
            col2["id"] = Y1.a_2("id", "INTEGER", true, 1, null, 1)
            col2["uid"] = Y1.a_2("uid", "TEXT", false, 0, null, 1)
            col2["chat_id"] = Y1.a_2("chat_id", "TEXT", false, 0, null, 1)
            col2["speaker"] = Y1.a_2("speaker", "TEXT", false, 0, null, 1)
            col2["speak_to"] = Y1.a_2("speak_to", "TEXT", false, 0, null, 1)
            col2["speaker_name"] = Y1.a_2("speaker_name", "TEXT", false, 0, null, 1)
            col2["speak_to_name"] = Y1.a_2("speak_to_name", "TEXT", false, 0, null, 1)
            col2["content"] = Y1.a_2("content", "TEXT", false, 0, null, 1)
            col2["create_time"] = Y1.a_2("create_time", "INTEGER", true, 0, null, 1)
            col2["others"] = Y1.a_2("others", "TEXT", false, 0, null, 1)

            val fk2 = HashSet<Any>(0)
            val idx2 = HashSet<Y1.d_2>(4)
            idx2.add(Y1.d_2("idx_log_chat_uid", false, listOf("uid"), listOf("ASC")))
            idx2.add(Y1.d_2("idx_log_chat_chat_id", false, listOf("chat_id"), listOf("ASC")))
            idx2.add(Y1.d_2("idx_log_chat_create_time", false, listOf("create_time"), listOf("ASC")))
            idx2.add(Y1.d_2("idx_log_chat_uid_chat_id_create_time", false, listOf("uid", "chat_id", "create_time"), listOf("ASC", "ASC", "ASC")))

            val expectedLog = Y1.e_2("log_chat", col2, fk2, idx2)
            val foundLog = Y1.e_2.a(db, "log_chat")
            if (expectedLog != foundLog) {
                return A3.J_2(false, "log_chat(com.norrivio.joyisland.ui.chat.dao.LogChat).\n Expected:\n$expectedLog\n Found:\n$foundLog")
            }

            return A3.J_2(true, null)
        }
    }

    override fun accept(value: Any?) {
        val disposable = value as G5.b_2
        val observer = payload as S5.y2_2
        J5.b_2.d(observer, disposable)
    }

    override fun apply(first: Any?, second: Any?): Any? {
        val element = second as F5.e_2
        (payload as I5.b_2).accept(first, element)
        return first
    }

    override fun onText(text: String) {
        val settingsFragment: SettingsFragment = payload as SettingsFragment
        // The loading dialog is shown before the request is queued; the same text goes into both
        // the request and its callback.
        DialogHelper.loadingDialog(settingsFragment.g())
        val viewModel = settingsFragment.accountViewModel()
        RequestCenter.getInstance()
            .queryBlockCheck(QueryBlockCheckRequest(text))
            .enqueue(RecordCallback(viewModel, text, 0))
    }

    fun forward(event: Q1.A0_2) {
        // event is passed as Q1.y0_2 only when it is one, otherwise null, together with a wrapper
        // of kind 13.
        val inner = (payload as Q1.U_2).e
        (inner.payload as B5.c_2).M(event as? Q1.y0_2, A0.h0_2(13, event))
    }

    override fun g(resultCode: Int, diagnostics: Any?) {
        // Codes outside this list get an empty name but are still passed to the receiver.
        val name: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // profile not found, I/O and parse failures carry a Throwable
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            // For these codes diagnostics must be a Throwable or null, or the cast throws.
            Log.e("ProfileInstaller", name, diagnostics as Throwable?)
        }

        (payload as ProfileInstallReceiver).setResultCode(resultCode)
    }

    // Adds a value under a key; several values for one key are kept in a set.
    fun add(key: Any?, value: Any?) {
        val map = payload as t.x_2
        val index = map.d(key)
        val isNew = index < 0
        val existing: Any? = if (isNew) null else map.c[index]
        var newValue = value
        // Adding the very same object again leaves the entry unchanged; a different object, even
        // an equal one, turns a single value into a t.A_2 holding both.
        if (existing != null) {
            if (existing is t.A_2) {
                existing.a(value)
                newValue = existing
            } else if (existing !== value) {
                val values = t.A_2()
                values.a(existing)
                values.a(value)
                newValue = values
            } else {
                newValue = existing
            }
        }
        if (isNew) {
            // A negative index means the key is absent; its bit inverse is the slot the key and
            // value are written to.
            val insertAt = index.inv()
            map.b[insertAt] = key
            map.c[insertAt] = newValue
            return
        }
        map.c[index] = newValue
    }

    override fun l(): P.D0_2 {
        val loader = C1.m_2.a()
        if (loader.b() == 1) {
            return R0.i_2(true)
        }
        val state = P.d_2.H(false, P.P_2.f)
        loader.g(E1.c_2(state, this))
        return state
    }

    fun remove(key: Any?, value: Any?): Boolean {
        val map = payload as t.x_2
        // A key that is absent or maps to null yields false.
        val existing = map.e(key) ?: return false
        if (existing is t.A_2) {
            val removed = existing.j(value)
            // The key is dropped once its last value is removed, so no key is left holding an
            // empty collection.
            if (removed && existing.g()) {
                map.g(key)
            }
            return removed
        }
        // A lone value is matched with equals here, unlike removeValue, which matches by identity.
        if (existing == value) {
            map.g(key)
            return true
        }
        return false
    }

    // Removes a value from every key, dropping keys that end up empty.
    fun removeValue(value: Any?) {
        val map = payload as t.x_2
        val metadata = map.a
        // The last word of the metadata array is never scanned; with fewer than 2 words nothing is
        // scanned.
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // skip groups whose slots are all empty or deleted
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group before lastGroup scans 8 slots; lastGroup itself scans 7, since
                    // group - lastGroup is then 0 and its inverse has the sign bit set.
                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                    for (slot in 0 until slots) {
                        // A byte below 128 marks an occupied slot; the word shifts by 8 after each
                        // slot so the low byte always belongs to the current one.
                        if ((word and 0xffL) < 128L) {
                            // Slot index is group * 8 + slot, e.g. group 2, slot 5 gives 21.
                            val index = (group shl 3) + slot
                            val key = map.b[index]
                            val entry = map.c[index]
                            val emptied: Boolean
                            if (entry is t.A_2) {
                                entry.j(value)
                                emptied = entry.g()
                            } else {
                                // A single stored value is dropped only when it is the same
                                // object; equal but distinct values stay.
                                emptied = entry === value
                            }
                            if (emptied) {
                                map.h(index)
                            }
                        }
                        word = word shr 8
                    }
                    // Fewer than 8 slots only happens on lastGroup, so the scan ends there.
                    if (slots != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }
    }

    // Runs the scoped block; an abort raised by this instance ends it quietly.
    suspend fun runScoped(target: Q1.g0_2) {
        try {
            L7.y_2.e(B0.F0_2(this, target, null, 17))
        } catch (e: Q1.t0_2) {
            // An abort raised by any other instance propagates unchanged.
            if (e.a !== this) {
                throw e
            }
        }
    }

    override suspend fun s0(collector: O7.f_2) {
        when (kind) {
            2 -> {
                // emit every element of the array
                for (element in payload as Array<*>) {
                    collector.e(element)
                }
            }
            3 -> {
                // The wrapper is released in finally so it is let go even when the block throws or
                // is cancelled.
                val safeCollector = P7.p_2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (payload as suspend O7.f_2.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            else -> (payload as O7.a0_2).s0(O7.A_2(collector, 2))
        }
    }

    override fun toString(): String {
        return when (kind) {
            28 -> {
                val holder = payload as V6.r_2
                "$holder: ${(s0.c_2.o(holder.i, V6.r_2.m[0]) as Map<*, *>).keys}"
            }
            else -> super.toString()
        }
    }

    override fun apply(value: Any?): Any? {
        val result = (payload as S5.w_2).c.apply(arrayOf<Any?>(value))
        // A null from the combiner throws NullPointerException with this message instead of being
        // returned.
        Objects.requireNonNull(result, "The combiner returned a null value")
        return result
    }
}
