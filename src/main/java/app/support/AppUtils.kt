/*
 * Gathers unrelated helpers behind one class that also serves as a text callback. Its companion
 * builds a byte packet, checks permissions, creates and validates two Room chat tables, and reads
 * device details such as CPU info, boot time and network type. Each instance carries an integer
 * kind and an untyped payload, and onText expects that payload to be a SettingsFragment.
 * createChatTables and validateChatSchema describe the same columns and indexes, so a change to
 * one needs the matching change in the other. readCpuInfo, getBootTime and getNetworkType catch
 * Throwable around their main work and fall back to an empty string or null.
 */
package app.support

import android.app.Activity
import android.os.Build
import android.util.Log
import android.util.SparseArray
import androidx.profileinstaller.ProfileInstallReceiver
import codec.EncodedBytes
import app.profile.RecordCallback
import app.profile.SettingsFragment
import app.ui.DialogHelper
import app.ui.TextCallback
import security.random.SecureRandoms
import com.norrivio.joyisland.net_work.RequestCenter
import com.norrivio.joyisland.net_work.request.QueryBlockCheckRequest
import com.norrivio.joyisland.net_work.response.QueryBlockCheckResponse
import retrofit2.Callback
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.SecureRandom
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Pairs a numeric kind with a payload whose runtime type depends on the constructor used, so
 * readers must know which kind they hold before casting payload.
 */
class AppUtils(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : TextCallback {

    /**
     * The Boolean is not stored, and payload starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Stores the activity itself as the payload under kind 6.
     */
    constructor(activity: Activity) : this(6, activity)

    companion object {
        // Built through the Boolean constructor, so its payload is null and calling onText on it
        // fails at the cast.
        @JvmField
        val DEFAULT: AppUtils = AppUtils(1, false)

        // Concatenates fixed fields in this order: 1 header byte, 2 uid bytes, 8 timestamp bytes,
        // 2 random bytes, the secret's kind, length and data, 2 freq bytes, 2 random bytes, 1 zero
        // byte and 4 random bytes. With 16 data bytes that gives 24 + 16 = 40 bytes. uid needs at
        // least two characters, otherwise indexing throws.
        @Throws(UnsupportedEncodingException::class)
        @JvmStatic
        fun buildPacket(
            uid: String,
            timestamp: Long,
            secret: EncodedBytes,
            freq: Short,
            bTag: Any?,
        ): AppUtils {
            val sharedRandom: SecureRandom = SecureRandoms.getRandom()
            val header = byteArrayOf(1)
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
            // Each random chunk comes from a fresh SecureRandoms.getRandom() call, so two packets
            // built from the same inputs still differ in these 8 bytes.
            val randomBytes1 = ByteArray(2).also { SecureRandoms.getRandom().nextBytes(it) }
            // Runs before kind, length and data are read, so any state it sets is already in place
            // when they are copied.
            secret.encode()
            val firstBytes = byteArrayOf(secret.kind)
            val secondBytes = byteArrayOf(secret.length)
            val secretBytes = secret.data.clone()
            // Little-endian like the timestamp: freq 0x1234 becomes bytes 0x34, 0x12.
            val freqBytes = byteArrayOf(freq.toByte(), (freq.toInt() shr 8).toByte())
            val randomBytes2 = ByteArray(2).also { SecureRandoms.getRandom().nextBytes(it) }
            val emptyBytes = ByteArray(0)
            val info = byteArrayOf(0)
            val emptyBytes2 = emptyBytes.clone()
            val randomBytes3 = ByteArray(4).also { SecureRandoms.getRandom().nextBytes(it) }
            // The fold copies the first array and then appends each later one with plus, which
            // allocates a new array every time. The header is never aliased, and the result is
            // non-null because the list is not empty.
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
            // The whole packet becomes the payload under kind 23.
            return AppUtils(23, packet!!)
        }

        // Returns true when the permission is NOT granted.
        @JvmStatic
        fun hasPermission(context: android.content.Context, permission: String): Boolean {
            // The check is made against this app's own package name, so it reports this app's
            // grant state and no other app's.
            return context.packageManager.checkPermission(
                permission,
                context.packageName
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun createChatTables(db: SupportSQLiteDatabase) {
            // Every column is NOT NULL here, which matches notNull = true in validateChatSchema.
            // The id index duplicates the primary key as a named unique index that the validator
            // also expects.
            db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessages` (`id` INTEGER NOT NULL, `chatId` TEXT NOT NULL, `fromId` TEXT NOT NULL, `toId` TEXT NOT NULL, `text` TEXT NOT NULL, `audio` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_chat_timestamp` ON `chatMessages` (`chatId`, `timestamp`)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_id_unique` ON `chatMessages` (`id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_timestamp` ON `chatMessages` (`timestamp`)")
            // Unlike chatMessages, only id and create_time are NOT NULL here, and id is filled in
            // automatically.
            db.execSQL("CREATE TABLE IF NOT EXISTS `log_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `chat_id` TEXT, `speaker` TEXT, `speak_to` TEXT, `speaker_name` TEXT, `speak_to_name` TEXT, `content` TEXT, `create_time` INTEGER NOT NULL, `others` TEXT)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_log_chat_uid` ON `log_chat` (`uid`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_log_chat_chat_id` ON `log_chat` (`chat_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_log_chat_create_time` ON `log_chat` (`create_time`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_log_chat_uid_chat_id_create_time` ON `log_chat` (`uid`, `chat_id`, `create_time`)")
            // Room reads this row on open to check that the schema identity matches, so the stored
            // hash has to change whenever these tables change.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b74e22dc2b867ea9db28de4b1891c923')")
        }

        @JvmStatic
        fun readCpuInfo(): String {
            var fr: java.io.FileReader? = null
            var br: java.io.BufferedReader? = null
            return try {
                fr = java.io.FileReader("/proc/cpuinfo")
                br = java.io.BufferedReader(fr)
                // Only the first line of /proc/cpuinfo is read. If the file is empty, readLine
                // gives null, split throws, and the catch returns "".
                val line = br.readLine()
                // Splits on a colon plus at least one whitespace, with limit 2 so any later colons
                // stay in the value. "processor\t: 0" yields "0", while "a:b" has no whitespace
                // after the colon and yields "".
                val parts = line.split(Regex(":\\s+"), limit = 2)
                if (parts.size > 1) parts[1] else ""
            } catch (e: Throwable) {
                ""
            } finally {
                // The reader and buffer are closed separately, each in its own try, so a failure
                // closing one still lets the other close.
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
                // Wall clock minus time since boot gives the boot instant. It shifts if the user
                // changes the clock.
                val bootTime = wallTime - sinceBootTime
                "" + (bootTime - bootTime % 1000L)
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getNetworkType(context: android.content.Context): String? {
            // A true result means the permission is missing, and that case alone returns an empty
            // string. Null instead means no active network, a non-Wi-Fi non-mobile type, or an
            // exception.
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
                        // Mobile subtypes are bucketed into generations. Subtypes not listed,
                        // including newer ones, return "UNKNOW" as spelled.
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

        // Builds the expected TableInfo for each table and compares it with the live schema read
        // from db. The first mismatch returns a failure message with both descriptions, so
        // log_chat is checked only after chatMessages passes.
        @JvmStatic
        fun validateChatSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            // chatMessages table validation
            val col1 = HashMap<String, TableInfo.Column>(9)
            // Arguments are name, type, notNull, primary key position (1 marks the only key
            // column, 0 none), default value and created-from flag.
            col1["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
            col1["chatId"] = TableInfo.Column("chatId", "TEXT", true, 0, null, 1)
            col1["fromId"] = TableInfo.Column("fromId", "TEXT", true, 0, null, 1)
            col1["toId"] = TableInfo.Column("toId", "TEXT", true, 0, null, 1)
            col1["text"] = TableInfo.Column("text", "TEXT", true, 0, null, 1)
            col1["audio"] = TableInfo.Column("audio", "TEXT", true, 0, null, 1)
            col1["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
            col1["status"] = TableInfo.Column("status", "TEXT", true, 0, null, 1)
            col1["metadata"] = TableInfo.Column("metadata", "TEXT", true, 0, null, 1)

            // An empty set, so the unchecked cast to a set of ForeignKey holds nothing of the
            // wrong type. It declares that neither table has foreign keys.
            val fk1 = HashSet<Any>(0)
            val idx1 = HashSet<TableInfo.Index>(3)
            // Index names, uniqueness, columns and orders must equal the CREATE INDEX statements
            // exactly, or equality fails.
            idx1.add(TableInfo.Index("idx_chat_timestamp", false, listOf("chatId", "timestamp"), listOf("ASC", "ASC")))
            idx1.add(TableInfo.Index("idx_id_unique", true, listOf("id"), listOf("ASC")))
            idx1.add(TableInfo.Index("idx_timestamp", false, listOf("timestamp"), listOf("ASC")))

            val expectedChat = TableInfo("chatMessages", col1, fk1 as Set<TableInfo.ForeignKey>, idx1)
            val foundChat = TableInfo.read(db, "chatMessages")
            if (expectedChat != foundChat) {
                return RoomOpenHelper.ValidationResult(false, "chatMessages(com.norrivio.joyisland.ui.chat.dao.ChatMessage).\n Expected:\n$expectedChat\n Found:\n$foundChat")
            }

            // log_chat table validation
            val col2 = HashMap<String, TableInfo.Column>(10)
            col2["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
            // Nullable columns use notNull = false to match the create statement, which has no NOT
            // NULL on them.
            col2["uid"] = TableInfo.Column("uid", "TEXT", false, 0, null, 1)
            col2["chat_id"] = TableInfo.Column("chat_id", "TEXT", false, 0, null, 1)
            col2["speaker"] = TableInfo.Column("speaker", "TEXT", false, 0, null, 1)
            col2["speak_to"] = TableInfo.Column("speak_to", "TEXT", false, 0, null, 1)
            col2["speaker_name"] = TableInfo.Column("speaker_name", "TEXT", false, 0, null, 1)
            col2["speak_to_name"] = TableInfo.Column("speak_to_name", "TEXT", false, 0, null, 1)
            col2["content"] = TableInfo.Column("content", "TEXT", false, 0, null, 1)
            col2["create_time"] = TableInfo.Column("create_time", "INTEGER", true, 0, null, 1)
            col2["others"] = TableInfo.Column("others", "TEXT", false, 0, null, 1)

            val fk2 = HashSet<Any>(0)
            val idx2 = HashSet<TableInfo.Index>(4)
            idx2.add(TableInfo.Index("idx_log_chat_uid", false, listOf("uid"), listOf("ASC")))
            idx2.add(TableInfo.Index("idx_log_chat_chat_id", false, listOf("chat_id"), listOf("ASC")))
            idx2.add(TableInfo.Index("idx_log_chat_create_time", false, listOf("create_time"), listOf("ASC")))
            idx2.add(TableInfo.Index("idx_log_chat_uid_chat_id_create_time", false, listOf("uid", "chat_id", "create_time"), listOf("ASC", "ASC", "ASC")))

            val expectedLog = TableInfo("log_chat", col2, fk2 as Set<TableInfo.ForeignKey>, idx2)
            val foundLog = TableInfo.read(db, "log_chat")
            if (expectedLog != foundLog) {
                return RoomOpenHelper.ValidationResult(false, "log_chat(com.norrivio.joyisland.ui.chat.dao.LogChat).\n Expected:\n$expectedLog\n Found:\n$foundLog")
            }

            return RoomOpenHelper.ValidationResult(true, null)
        }
    }

    override fun onText(text: String) {
        // Throws unless this instance was built with a SettingsFragment payload. The fragment must
        // also be attached, or requireActivity throws.
        val settingsFragment: SettingsFragment = payload as SettingsFragment
        // The global loading indicator is shown before the request is queued, and this method does
        // nothing further to hide it.
        DialogHelper.showGlobalLoading(settingsFragment.requireActivity())
        val viewModel = settingsFragment.accountViewModel()
        // The entered text goes both into the request and into the callback, along with the
        // account view model and 0.
        RequestCenter.instance
            .queryBlockCheck(QueryBlockCheckRequest(text))
            .enqueue(RecordCallback(viewModel, text, 0) as Callback<QueryBlockCheckResponse>)
    }
}
