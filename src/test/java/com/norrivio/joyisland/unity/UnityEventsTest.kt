/*
 * Each test starts the IslandServer, clears the messages recorded for UnityPlayer and the
 * analytics calls, then builds and sets up IslandUnityActivity and idles the main looper. tearDown
 * destroys the activity before stopping the server. Events go in through testkit's inject as the
 * JSON Unity sends. Their effects are read from preferences, UserSession, the chat database,
 * recorded analytics calls, bottom sheets, started intents and events posted back to Unity. Work
 * that runs off the main thread is awaited with waitFor.
 */
package com.norrivio.joyisland.unity

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.core.AppUtils
import app.core.UserSession
import com.google.gson.Gson
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import com.norrivio.joyisland.utils.LoginEntry
import com.umeng.analytics.MobclickAgent
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.WxPayHelper
import pay.WxPayResult
import server.IslandServer
import testkit.idle
import testkit.inject
import testkit.sentToUnity
import testkit.waitFor
import ui.sheet.BaseBottomSheetFragment

/** Unity events reach their handlers through UnityCenterController, in the running game activity. */
@RunWith(RobolectricTestRunner::class)
class UnityEventsTest {

    private lateinit var server: IslandServer
    private lateinit var controller: ActivityController<IslandUnityActivity>
    /**
     * Read from the controller on each use, so it always gives the activity the controller
     * currently drives.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = IslandServer.start()
        // These recorders are static and outlive a test, so they are cleared first; counts such as
        // size == 2 then see only this test's calls.
        UnityPlayer.sentMessages.clear()
        MobclickAgent.CALLS.clear()
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * A sheet is known by its "fragment_class" argument, the class name of the content it hosts; a
     * sheet without arguments gives null.
     */
    private fun shownSheetClasses(): List<String?> = activity.supportFragmentManager.fragments
        .filterIsInstance<BaseBottomSheetFragment>()
        .map { it.arguments?.getString("fragment_class") }

    @Test
    fun commonDataStoresQualityAndLimitedCollect() {
        // "High" is stored as 2 and the switch "1" as 1; the defaults passed to getPref differ
        // from the expected values, so a missing write would fail.
        inject("u2n_common_data", mapOf("msgType" to "set_quality_level", "plainText" to "High"))
        inject("u2n_common_data", mapOf("msgType" to "switch_limited_collect", "plainText" to "1"))
        assertEquals(2, AppUtils.getPref(1, "quality_level"))
        assertEquals(1, AppUtils.getPref(0, "switch_limited_collect"))

        // "medium" is stored as 1 and the switch "5" as 0; the defaults 2 and 1 are again chosen
        // to differ from the expected values.
        inject("u2n_common_data", mapOf("msgType" to "set_quality_level", "plainText" to "medium"))
        inject("u2n_common_data", mapOf("msgType" to "switch_limited_collect", "plainText" to "5"))
        assertEquals(1, AppUtils.getPref(2, "quality_level"))
        assertEquals(0, AppUtils.getPref(1, "switch_limited_collect"))
    }

    @Test
    fun setAcidStoresAccountAndFetchesUser() {
        // The empty youthPassword still lets the account id be stored in the session and
        // preferences and reported as a sign-in to analytics.
        inject("SetAcid", mapOf("acid" to "1001", "youthPassword" to ""))
        assertEquals("1001", UserSession.getAcid())
        assertEquals("1001", AppUtils.getPref("", "acid"))
        assertTrue(MobclickAgent.CALLS.contains("onProfileSignIn:1001"))
        // The user fetch goes over the network off the main thread, so the test polls the server's
        // request log.
        assertTrue(waitFor { server.requests().any { it.contains("/api/get_user") } })
    }

    @Test
    fun topUpReportsUnpaidForBothPayments() {
        WxPayHelper.payResult.value = WxPayResult.Success // an earlier payment's result is not this order's
        // The WeChat order carries its prepay fields, and the Alipay order carries an encoded
        // request.
        inject("TopUp", mapOf("order_id" to "wx-1", "payment_method" to "wechatpay", "prepay_id" to "p1",
            "nonce_str" to "n1", "timestamp" to "1700000000", "sign" to "s1"))
        inject("TopUp", mapOf("order_id" to "ali-1", "payment_method" to "alipay", "encoded_request" to "order=1"))
        assertTrue(waitFor { sentToUnity("TopUpCallback").size == 2 })
        // Callbacks are keyed by order_id; both must report success as false, and the Alipay
        // PayTask answers every order with an unpaid status.
        val results = sentToUnity("TopUpCallback").associate { it.meta!!["order_id"] to it.meta!!["success"] }
        assertEquals(mapOf("wx-1" to false, "ali-1" to false), results)
    }

    @Test
    fun requestPermissionGrantedAnswersTrue() {
        // With RECORD_AUDIO already granted, the single callback must carry result true.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        inject("RequestPermission", emptyMap())
        assertTrue(waitFor { sentToUnity("RequestPermissionCallback").isNotEmpty() })
        assertEquals(true, sentToUnity("RequestPermissionCallback").single().meta!!["result"])
    }

    @Test
    fun trackGoesToAnalytics() {
        // Properties arrives as a JSON string and reaches analytics as a map, whose text shows
        // item=hat.
        inject("Track", mapOf("Event" to "Event_Click_Shop", "Properties" to "{\"item\":\"hat\"}"))
        assertTrue(MobclickAgent.CALLS.any { it.startsWith("onEventObject:Event_Click_Shop,") && it.contains("item=hat") })
    }

    @Test
    fun badOrMissingPropertiesFromTheEngineThreadAreDropped() {
        // Each event gets both a non-JSON Properties and a missing one, four calls in all. The bad
        // properties are dropped, yet ShowUnityLoading still removes the landing view.
        for (name in listOf("Track", "ShowUnityLoading")) {
            for (meta in listOf(mapOf("Event" to "e", "Properties" to "not json"), mapOf("Event" to "e"))) {
                val json = Gson().toJson(mapOf("Name" to name, "Meta" to meta))
                // The engine calls in on its own thread, so the handler runs later on the main thread.
                Thread { UnityCenterController.instance.handleWithEvent(json) }.apply { start(); join() }
                idle()
            }
        }
        assertFalse(MobclickAgent.CALLS.any { it.startsWith("onEventObject:e,") })
        assertTrue(activity.findViewById<android.view.View>(R.id.landing_text) == null)
    }

    @Test
    fun showNativeEventsOpenTheirSheets() {
        // Each of the three events opens its own sheet, and the failure message prints the shown
        // list.
        inject("ShowNativeSettings", emptyMap())
        inject("ShowNativeMoments", emptyMap())
        inject("ShowNativeChats", emptyMap())
        val shown = shownSheetClasses()
        assertTrue(shown.toString(), shown.contains("app.profile.SettingsFragment"))
        assertTrue(shown.toString(), shown.contains("app.login.MomentsFragment"))
        assertTrue(shown.toString(), shown.contains("identity.verify.ContactPickerFragment"))
    }

    @Test
    fun chatMessageAndChatLogAreSaved() {
        inject("u2n_chat_message", mapOf("chatId" to "c1", "fromId" to "1001", "toId" to "2002", "text" to "hello"))
        // A millisecond create time is stored in seconds.
        inject("u2n_log_chat", mapOf("uid" to "1001", "chat_id" to "c1", "speaker" to "1001", "speak_to" to "2002",
            "content" to "hi", "create_time" to "1700000000123"))
        // The database is written off the main thread, so each check reopens a cursor inside
        // waitFor until the row appears.
        val db = ChatDatabase.getInstance(activity.application).openHelper.readableDatabase
        assertTrue(waitFor {
            db.query("SELECT text, fromId FROM chatMessages WHERE chatId = ?", arrayOf("c1")).use {
                it.moveToFirst() && it.getString(0) == "hello" && it.getString(1) == "1001"
            }
        })
        assertTrue(waitFor {
            db.query("SELECT content, create_time FROM log_chat WHERE chat_id = ?", arrayOf("c1")).use {
                // 1700000000123 ms becomes 1700000000 s, the last three digits dropped.
                it.moveToFirst() && it.getString(0) == "hi" && it.getLong(1) == 1700000000L
            }
        })
        // A JSON number arrives as a Double: its value is used, milliseconds cut to seconds too.
        inject("u2n_log_chat", mapOf("uid" to "1001", "chat_id" to "c2", "content" to "n", "create_time" to 1717000000123L))
        assertTrue(waitFor {
            db.query("SELECT create_time FROM log_chat WHERE chat_id = ?", arrayOf("c2")).use {
                // The Double 1717000000123.0 becomes 1717000000 s.
                it.moveToFirst() && it.getLong(0) == 1717000000L
            }
        })
    }

    @Test
    fun appStoreAndWebEventsOpenTheirPages() {
        // The nested official url has spaces on both sides; they are trimmed before the
        // ACTION_VIEW intent is started.
        inject("GotoAppStore2", mapOf("official" to mapOf("url" to " https://store.example/joy ")))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://store.example/joy", intent.dataString)

        inject("OpenWeb", mapOf("url" to "https://docs.example/page"))
        // OpenWeb opens its page as a bottom sheet, not as a new activity.
        assertTrue(shownSheetClasses().contains("app.login.WebViewFragment"))
    }

    @Test
    fun failedSignInLogsOutAndOffersTheLoginEntryAgain() {
        inject("SetAcid", mapOf("acid" to "1001", "youthPassword" to ""))
        // The login entry sheet shown on start is dismissed and a blacklist is set, so both its
        // return and the clearing can be seen.
        LoginEntry.dismissEntryDialog(activity.supportFragmentManager)
        idle()
        UserSession.blackList = "[\"2002\"]"

        inject("SignInRe", mapOf("success" to false))
        assertTrue(waitFor { LoginEntry.isEntryDialogShowing(activity.supportFragmentManager) })
        assertEquals(1, sentToUnity("Logout").size)
        assertEquals("", UserSession.acid)
        // The default "x" would come back if the key were removed; "" shows the stored acid is
        // overwritten with an empty string.
        assertEquals("", AppUtils.getPref("x", "acid"))
        assertTrue(UserSession.getBlackList().isEmpty())
    }

    @Test
    fun showUnityLoadingHidesLandingViewAndStoresDevice() {
        // The landing view is there on start; ShowUnityLoading removes it and stores the device
        // from the Properties JSON as device_id.
        assertTrue(activity.findViewById<android.view.View>(R.id.landing_text) != null)
        inject("ShowUnityLoading", mapOf("Properties" to "{\"device\":\"dev-42\"}"))
        idle()
        assertTrue(activity.findViewById<android.view.View>(R.id.landing_text) == null)
        assertEquals("dev-42", AppUtils.getPref("", "device_id"))
    }

    @Test
    fun loginEntrySheetKeepsPortraitUntilClosed() {
        // While the login entry sheet is up, a landscape request is overridden to portrait; once
        // the sheet is dismissed, the request is kept.
        assertTrue(shownSheetClasses().contains("app.login.LoginAccountFragment"))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        LoginEntry.dismissEntryDialog(activity.supportFragmentManager)
        idle()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun backKeyClosesTheOpenSheet() {
        inject("ShowNativeSettings", emptyMap())
        val sheets = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>()
        // sheets also holds the login entry sheet from start, so one back press must leave that
        // one and remove only Settings.
        assertTrue(BaseBottomSheetFragment.isShowing(activity.supportFragmentManager))

        // The newest sheet is the one back reaches.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        val left = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>()
        assertEquals(sheets.size - 1, left.size)
        assertFalse(left.any { it.arguments?.getString("fragment_class") == "app.profile.SettingsFragment" })
    }
}
