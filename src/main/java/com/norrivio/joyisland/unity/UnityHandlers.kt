/*
 * Routes named events, each carrying a string-keyed meta map, to handler methods that act on the
 * app through the UnityCenterController passed in. The eventHandlers map at the bottom links each
 * event name to one handler. Handlers read loosely typed meta values and convert them with
 * toString, casts or Gson. From there they show bottom sheets, write preferences, update
 * UserSession, start payment or sign-in, or launch coroutines that store chat records. State
 * shared across calls lives in UserSession, AppUtils preferences, ServiceLocator's id generator
 * and fields on the controller such as loginType.
 */
package com.norrivio.joyisland.unity

import analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import ui.sheet.BaseBottomSheetFragment
import androidx.lifecycle.lifecycleScope
import com.norrivio.joyisland.ui.chat.dao.ChatMessage
import chatlog.ChatLogSaver
import identity.verify.ContactPickerFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrivio.joyisland.utils.LoginEntry
import com.umeng.analytics.MobclickAgent
import app.core.AppUtils
import app.core.LoginType
import app.core.ToastUtils
import app.core.UserSession
import app.model.IdGeneratorOptions
import idgen.SnowflakeIdGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import login.LoginDialogs
import logout.LogoutBlock
import pay.WxPrepayInfo
import app.login.MomentsFragment
import app.login.WebViewFragment
import service.ServiceLocator
import app.profile.SettingsFragment
import app.tasks.TaskCoroutine
import java.util.UUID

class UnityHandlers(@JvmField val controller: UnityCenterController) {
    /**
     * Reads the store address from meta["official"], which may be a map holding "url" or a plain
     * string. Any other type, or a missing key, yields null, so the caller falls back to its
     * default site.
     */
    private fun extractChannelUrl(meta: Map<String, Any?>): String? {
        val official = meta["official"] ?: return null
        return when (official) {
            is Map<*, *> -> official["url"]?.toString()
            is String -> official
            else -> null
        }
    }

    /**
     * Builds a ChatMessage from the meta fields, using an empty string for each missing one, and
     * hands it to a TaskCoroutine on the activity's lifecycle scope.
     */
    fun onChatMessage(meta: Map<String, Any?>) {
        val chatId = meta["chatId"]?.toString() ?: ""
        val fromId = meta["fromId"]?.toString() ?: ""
        val toId = meta["toId"]?.toString() ?: ""
        val plaintext = meta["text"]?.toString() ?: ""

        // Configure the shared id generator once, then take the next id under its lock
        if (!AppUtils.idGeneratorReady) {
            synchronized(AppUtils.idGeneratorLock) {
                if (!AppUtils.idGeneratorReady) {
                    val options = IdGeneratorOptions(1.toShort())
                    options.workerIdBitLength = 10
                    options.seqBitLength = 12
                    ServiceLocator.idGenerator = SnowflakeIdGenerator(options)
                    AppUtils.idGeneratorReady = true
                }
            }
        }
        // Also covers the ready flag being set while the locator holds no generator, so the
        // non-null assertion below holds.
        if (ServiceLocator.idGenerator == null) {
            ServiceLocator.idGenerator = SnowflakeIdGenerator(IdGeneratorOptions(1.toShort()))
        }
        val generator = ServiceLocator.idGenerator!!
        // The generator object is shared, so id creation is serialized on its class-level lock
        // object.
        val id = synchronized(SnowflakeIdGenerator.EMPTY_BYTES) {
            if (generator.waitingForNextMillis) generator.nextId() else generator.nextIdClockRollback()
        }
        val time = System.currentTimeMillis()
        val record = ChatMessage(id, chatId, fromId, toId, plaintext, "", time, "success", "")

        Log.i("zdebug_chatmsg", "[onChatMessage]: $record")
        // Runs on the activity's lifecycleScope, so the task is cancelled if the activity is
        // destroyed.
        controller.mContext.lifecycleScope.launch(block = TaskCoroutine(this, record, null, 1))
    }

    fun onFetchGalleryImage(meta: Map<String, Any?>) {
        val sessionId = meta["sessionId"]
        // A missing sessionId becomes the text "null" here rather than being skipped.
        controller.mContext.showPhoneSelectFragment(sessionId.toString())
    }


    fun onGotoAppStore(meta: Map<String, Any?>) {
        // Ignores meta and always opens the fixed site address in a viewer.
        controller.mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example")))
    }

    /**
     * 渠道商店打开
     * 优先使用 meta["official"] 中的地址，缺失时打开官网。
     */
    fun onGotoAppStore2(meta: Map<String, Any?>) {
        // Blank or missing channel addresses are trimmed to empty and replaced by the fallback
        // site, e.g. "  " becomes the fallback.
        val officialUrl = extractChannelUrl(meta)?.trim().orEmpty().ifEmpty { "https://app-site.example" }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(officialUrl)).apply {
                // NEW_TASK lets the viewer start in its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            controller.mContext.startActivity(intent)
            Log.i("JumpOtherAppUtil", "a11032,jumpToChannelMarket success, url=$officialUrl")
        } catch (error: Exception) {
            Log.e("JumpOtherAppUtil", "a11032,jumpToChannelMarket failed, url=$officialUrl", error)
            // The retry opens the fallback site only when the failed address was a different one.
            // If the fallback itself just failed, retrying would throw the same way, and this
            // second call has no catch.
            if (officialUrl != "https://app-site.example") {
                controller.mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example")))
            }
        }
    }

    fun onHomeLoaded(meta: Map<String, Any?>) {
        // Home is up: the daily youth tip, or with youth mode on the night/usage checks.
        controller.mContext.showYouthTip()
    }

    fun onOpenWeb(meta: Map<String, Any?>) {
        // Unlike the other readers, a missing "url" becomes the text "null", not an empty string.
        val url = meta["url"].toString()
        val fragment = BaseBottomSheetFragment.newInstance(
            WebViewFragment::class.java,
            Bundle().apply {
                putString("web_url", url)
                putString("show_close", "true")
            }, 0.7f
        )
        // A random tag gives each sheet a unique fragment tag, so repeated requests open separate
        // sheets.
        fragment.show(controller.mContext.supportFragmentManager, "dialog_" + UUID.randomUUID().toString())
    }

    /**
     * Handles generic messages by msgType. Unknown types are only logged.
     */
    fun onRecvCommonData(meta: Map<String, Any?>) {
        val msgType = meta["msgType"]?.toString() ?: ""
        val plainText = meta["plainText"]?.toString() ?: ""
        val jsonText = meta["jsonText"]?.toString() ?: ""
        Log.i("zdebug_commondata", "msgType: $msgType, plainText: $plainText, jsonText: $jsonText")

        when (msgType) {
            "set_quality_level" -> {
                // Maps the level case-insensitively: "LOW" gives 0, "high" gives 2, and anything
                // else, such as "medium" or "", stays 1.
                var level = 1
                when(plainText.lowercase()) {
                    "low" -> level = 0
                    "high" -> level = 2
                }
                AppUtils.putPref("quality_level", level)
            }

            "toast_warn" -> {
                ToastUtils.showErrorToast(controller.mContext, plainText)
            }

            "switch_limited_collect" -> {
                Log.i("zdebug_slc", "接收unity信息 msgType: $msgType, plainText: $plainText, jsonText: $jsonText")
                // plainText must be an integer string. Values other than 0 or 1 are stored as 0,
                // e.g. "5" saves 0 and "1" saves 1.
                val status = plainText.toInt()
                AppUtils.putPref("switch_limited_collect", if (status == 0 || status == 1) status else 0)
            }

        }
    }

    /**
     * Saves one chat log line on the IO dispatcher. uid and chat_id are required, and the other
     * fields may be null.
     */
    fun onRecvLogChat(meta: Map<String, Any?>) {
        val uid = meta["uid"]?.toString()?.trim().orEmpty()
        val chatId = meta["chat_id"]?.toString()?.trim().orEmpty()
        if (uid.isEmpty() || chatId.isEmpty()) {
            Log.w("dbglog", "Skip u2n_log_chat: uid or chat_id is empty, meta=$meta")
            return
        }

        val acquaintanceId = meta["speaker"]?.toString()
        val talkingId = meta["speak_to"]?.toString()
        val acquaintanceName = meta["speaker_name"]?.toString()
        val talkingName = meta["speak_to_name"]?.toString()
        val text = meta["content"]?.toString()
        // create_time is normalized to seconds, and the "others" value is stored as a string or
        // JSON.
        val time = parseUnityCreateTimeSeconds(meta["create_time"])
        val extra = stringifyForDb(meta["others"])
        controller.mContext.lifecycleScope.launch(
            Dispatchers.IO,
            block = ChatLogSaver(
                uid, chatId, acquaintanceId, talkingId, acquaintanceName, talkingName, text, time, extra, null, 0
            )
        )
    }

    fun onRequestPermission(meta: Map<String, Any?>) {
        controller.mContext.getPermission()
    }

    /**
     * Decides the login step when a scene finishes loading. Checks run in order: minor
     * restriction, then no acid, then the controller's login check.
     */
    fun onSceneLoadComplete(meta: Map<String, Any?>) {
        if (UserSession.isMinor) {
            val fm = controller.mContext.supportFragmentManager
            LoginDialogs.dismissAll(fm)
            Log.i("zdebug_login", "[onSceneLoadComplete], MinorLoginRestricted, refreshToken login fail")
            return
        }

        // Without an acid the user is not yet known. Either sign-in is retried with a stored
        // token, or the entry dialog is shown once.
        if (UserSession.acid.isNullOrEmpty()) {
            val fm = controller.mContext.supportFragmentManager
            if (LoginEntry.isEntryDialogShowing(fm)) {
                Log.i("zdebug_login", "[onSceneLoadComplete]: login dialog already shown, return")
                return
            }

            val type = UserSession.loginType
            // A previous login type with a saved token retries sign-in. Without a token nothing
            // further happens here.
            if (type != LoginType.NONE) {
                if (!UserSession.gameToken.isNullOrEmpty()) {
                    Log.i("zdebug_login", "[onSceneLoadComplete]: loginType is $type, token exists, retry signIn")
                    controller.signIn(controller.loginType)
                } else {
                    Log.w("zdebug_login", "[onSceneLoadComplete]: loginType is $type, gameToken is empty")
                }
                return
            }

            Log.i("zdebug_login", "[onSceneLoadComplete]: acid is empty, show login entry dialog")
            LoginEntry.showEntryDialog(fm)
            return
        }

        // With an acid present, sign-in waits until the controller reports the login check passed.
        if (controller.isLoginCheckPassed) {
            controller.signIn(null)
        } else {
            Log.i("zdebug_login", "onSceneLoadComplete: Wait for refreshToken or Dialog check.")
        }
    }


    /**
     * Stores the youth password and acid, then refreshes user info.
     */
    fun onSetAcid(meta: Map<String, Any?>) {
        val acId: Any? = meta["acid"]
        AppUtils.putPref("youngModePassword", meta["youthPassword"].toString())

        // The analytics profile sign-in is recorded only on the first acid, when the session held
        // none before.
        if (UserSession.acid.isNullOrEmpty()) {
            MobclickAgent.onProfileSignIn(acId.toString())
            MobclickAgent.userProfile("ac_id", acId.toString())
        }
        UserSession.acid = acId.toString()
        AppUtils.putPref("acid", acId.toString())

        controller.mContext.getUserInfo()
    }

    fun onSetYouthPasswordRe(meta: Map<String, Any?>) {
        // The "success" entry must be a Boolean.
        val result = meta["success"] as Boolean
        controller.setYouthPasswordListener?.setPassword(result)
    }

    fun onShowNativeChats(meta: Map<String, Any?>) {
        val fragment = BaseBottomSheetFragment.newInstance(
            ContactPickerFragment::class.java, null, 0.7f
        )
        fragment.show(controller.mContext.supportFragmentManager, "dialog_" + UUID.randomUUID().toString())
    }

    fun onShowNativeMoments(meta: Map<String, Any?>) {
        val fragment = BaseBottomSheetFragment.newInstance(
            MomentsFragment::class.java, null, 0.7f
        )
        fragment.show(controller.mContext.supportFragmentManager, "dialog_" + UUID.randomUUID().toString())
    }

    fun onShowNativeSettings(meta: Map<String, Any?>) {
        val fragment = BaseBottomSheetFragment.newInstance(
            SettingsFragment::class.java, null, 0.7f
        )
        fragment.show(controller.mContext.supportFragmentManager, "dialog_" + UUID.randomUUID().toString())
    }

    /**
     * Hides the landing view, then reads "device" from the JSON in Properties. The same value is
     * stored as the session auth token and as the device_id preference.
     */
    fun onShowUnityLoading(meta: Map<String, Any?>) {
        controller.mContext.hideLandingView()
        val properties: Any? = meta["Properties"]
        try {
            val gson = Gson()
            val map: Map<String, Any> = gson.fromJson(properties.toString(), object : TypeToken<Map<String, Any>>() {}.type)
            val device = map["device"]
            if (device is String) {
                UserSession.authToken = device
                AppUtils.putPref("device_id", device)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the sign-in result. On success the login is tracked once per stored loginType, and
     * clearing it stops a repeated result from tracking again. On failure the user is logged out.
     */
    fun onSignInRe(meta: Map<String, Any?>) {
        val success = meta["success"] as Boolean
        if (success) {
            if (controller.loginType?.isNotEmpty() == true) {
                AnalyticsTracker.trackLogin(true, controller.loginType, UserSession.acid, meta["is_sign_up"] as Boolean?)
                controller.loginType = null
            }
        } else {
            val acid = UserSession.acid
            UnityCenterController.instance.logout()
            GlobalScope.launch(block = LogoutBlock(2, null, 1))
        }
    }

    fun onTopUp(meta: Map<String, Any?>) {
        val orderId = meta["order_id"]?.toString() ?: ""
        // Without payment_method the Alipay path is taken. Values other than "wechatpay" or
        // "alipay" start no payment.
        val paymentMethod = meta["payment_method"] ?: "alipay"
        if (paymentMethod == "wechatpay") {
            val prepayId = meta["prepay_id"].toString()
            val noncestr = meta["nonce_str"].toString()
            val timestamp = meta["timestamp"].toString()
            val sign = meta["sign"].toString()
            controller.mContext.payWx(orderId, WxPrepayInfo(prepayId, noncestr, timestamp, sign))
        } else if (paymentMethod == "alipay") {
            val encodedRequest = meta["encoded_request"].toString()
            controller.mContext.payAli(orderId, encodedRequest)
        }
    }

    /**
     * Parses Properties as a JSON object and forwards it with the event name to analytics. Parse
     * failures are only printed.
     */
    fun onTrack(meta: Map<String, Any?>) {
        val event: Any? = meta["Event"]
        val properties: Any? = meta["Properties"]
        try {
            val gson = Gson()
            val map: Map<String, Any> = gson.fromJson(properties.toString(), object : TypeToken<Map<String, Any>>() {}.type)
            AnalyticsTracker.trackEvent(controller.mContext, event.toString(), map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onUpdateProfileRe(meta: Map<String, Any?>) {
        // Only an explicit false counts as failure. A missing key or any other value reports
        // success.
        controller.mUpdateInfoListener?.updateInfo(meta["success"] != false)
    }


    /**
     * Returns seconds. Empty or unparsable input gives the current time, and values of
     * 1_000_000_000_000 or more are taken as milliseconds.
     */
    private fun parseUnityCreateTimeSeconds(raw: Any?): Long {
        val nowSeconds = System.currentTimeMillis() / 1000L
        val text = raw?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return nowSeconds
        }

        // Gson reads JSON numbers as Double, whose toString() ("1.7E12") is no Long: take its value.
        val parsed = (raw as? Number)?.toLong() ?: text.toLongOrNull() ?: return nowSeconds
        // Example: 1700000000000 becomes 1700000000, while 1700000000 stays as is.
        return if (parsed >= 1_000_000_000_000L) parsed / 1000L else parsed
    }

    /**
     * Keeps strings unchanged and serializes other values (maps, lists, numbers) to JSON. null
     * stays null.
     */
    private fun stringifyForDb(raw: Any?): String? {
        if (raw == null) return null
        if (raw is String) return raw
        return Gson().toJson(raw)
    }

    /**
     * Maps each incoming event name to its handler. Names absent from this map have no handler in
     * this class.
     */
    val eventHandlers: Map<String, (Map<String, Any?>) -> Unit> = mapOf(
        "SceneLoadComplete" to { meta -> onSceneLoadComplete(meta) },
        "FetchGalleryImage" to { meta -> onFetchGalleryImage(meta) },
        "u2n_chat_message" to { meta -> onChatMessage(meta) },
        "u2n_common_data" to { meta -> onRecvCommonData(meta) },
        "u2n_log_chat" to { meta -> onRecvLogChat(meta) },
        "SetAcid" to { meta -> onSetAcid(meta) },
        "OnHomeLoaded" to { meta -> onHomeLoaded(meta) },
        "ShowUnityLoading" to { meta -> onShowUnityLoading(meta) },
        "ShowNativeSettings" to { meta -> onShowNativeSettings(meta) },
        "ShowNativeChats" to { meta -> onShowNativeChats(meta) },
        "ShowNativeMoments" to { meta -> onShowNativeMoments(meta) },
        "UpdateProfileRe" to { meta -> onUpdateProfileRe(meta) },
        "GotoAppStore" to { meta -> onGotoAppStore(meta) },
        "GotoAppStore2" to { meta -> onGotoAppStore2(meta) },
        "SignInRe" to { meta -> onSignInRe(meta) },
        "RequestPermission" to { meta -> onRequestPermission(meta) },
        "TopUp" to { meta -> onTopUp(meta) },
        "Track" to { meta -> onTrack(meta) },
        "SetYouthPasswordRe" to { meta -> onSetYouthPasswordRe(meta) },
        "OpenWeb" to { meta -> onOpenWeb(meta) },
    )
}
