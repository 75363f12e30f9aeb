/*
 * Drives IslandUnityActivity with simulated Unity events (inject) and reads what the app sent back
 * to Unity (sentToUnity), while atLocalHour sets the time of day and a local IslandServer answers
 * network calls. Bottom-sheet pages are child fragments of a BaseBottomSheetFragment, so sheetPage
 * searches those children, and enter types a password on a page the way a user would. Static state
 * outlives the activity: the minor cache, the holiday config, the pending minor check on
 * AppUtils.handler and the default time zone. tearDown resets all of it so tests do not affect one
 * another. Youth-mode state lives in preferences such as youngModePassword, youngModeDate and
 * youngModeUsage.
 */
package com.norrivio.joyisland.activity

import android.view.View
import app.core.AppUtils
import app.core.HolidayConfig
import app.core.HolidayConfigManager
import app.core.UserSession
import app.login.ConfirmSheetFragment
import app.login.PasswordFragment
import app.login.TextContentFragment
import app.login.YouthPasswordFragment
import app.ui.YouthWarnDialogFragment
import binding.YouthPasswordBinding
import com.norrivio.joyisland.R
import com.unity3d.player.UnityPlayer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.IslandServer
import testkit.atLocalHour
import testkit.idle
import testkit.inject
import testkit.sentToUnity
import ui.sheet.BaseBottomSheetFragment

/** Minor play time, the youth tip, the youth password pages and the youth warnings in the game activity. */
@RunWith(RobolectricTestRunner::class)
class YouthModeTest {

    private lateinit var server: IslandServer
    private lateinit var controller: ActivityController<IslandUnityActivity>
    private val activity get() = controller.get()
    private val fm get() = activity.supportFragmentManager
    /**
     * The default zone is captured when the test instance is created, so tearDown can put it back
     * if a test changed it.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        server = IslandServer.start()
        // The recorded Unity messages are static, so they are cleared here so that sentToUnity
        // only sees this test's messages.
        UnityPlayer.sentMessages.clear()
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        UserSession.isMinorCache = null
        HolidayConfigManager.cachedConfig = null
        // A pending minor check is taken off the handler so it cannot run during a later test.
        AppUtils.minorCheckTask?.let { AppUtils.handler?.removeCallbacks(it) }
        AppUtils.minorCheckTask = null
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * Pages are searched across all sheet fragments, and last() picks the newest page of type T;
     * it throws if no such page is open.
     */
    private inline fun <reified T> sheetPage(): T = fm.fragments.filterIsInstance<BaseBottomSheetFragment>()
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().last()

    private fun enter(binding: YouthPasswordBinding, password: String) {
        repeat(6) { binding.passwordInput.deleteLast() } // as the delete key: the digits typed before
        binding.passwordInput.inputView.setText(password)
        binding.confirmButton.performClick()
        idle()
    }

    @Test
    fun minorLoginSchedulesOneCheckAndReloginReplacesIt() {
        // With the user cached as a minor, each youthTip update schedules a minor time check.
        // Setting it twice works like logging in again.
        UserSession.isMinorCache = true
        activity.viewModel.youthTip.value = true
        val first = AppUtils.minorCheckTask
        activity.viewModel.youthTip.value = true
        val second = AppUtils.minorCheckTask
        assertNotNull(first)
        assertNotSame(first, second)
        // The second schedule replaced the first task and removed it from the handler, so only one
        // check is pending.
        assertFalse(AppUtils.handler!!.hasCallbacks(first!!))
        assertTrue(AppUtils.handler!!.hasCallbacks(second!!))
    }

    @Test
    fun minorCheckAllowsHolidayEveningOnlyAndShowsTheNotice() {
        UserSession.isMinorCache = true
        val wednesday2030 = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 20, 30, 0) }
        // The listed holiday is the checked day itself, so 20:30 on that day is allowed: no
        // restriction dialog appears, no Logout is sent, and a new check is scheduled.
        HolidayConfigManager.cachedConfig = HolidayConfig(listOf(20261216.0), "20261216")
        AppUtils.checkMinorGameTime(fm, wednesday2030)
        idle()
        assertNull(fm.findFragmentByTag("MinorRestrictionDialog"))
        assertNotNull(AppUtils.minorCheckTask) // checks again at 21:00
        assertTrue(sentToUnity("Logout").isEmpty())

        // Only the listed day changes, so the same 20:30 now counts as an ordinary weekday: the
        // restriction dialog appears and exactly one Logout goes to Unity.
        HolidayConfigManager.cachedConfig = HolidayConfig(listOf(20261225.0), "20261216")
        AppUtils.checkMinorGameTime(fm, wednesday2030)
        idle()
        assertNotNull(fm.findFragmentByTag("MinorRestrictionDialog"))
        assertEquals(1, sentToUnity("Logout").size)
    }

    @Test
    fun tipOfferSetsThePasswordThroughUnity() {
        atLocalHour(12)
        inject("OnHomeLoaded")
        // At noon, home loading shows the youth tip, and its button leads to the confirm sheet,
        // then the password page, then the repeat-password page.
        activity.findViewById<View>(R.id.i_got_it)!!.performClick()
        idle()
        sheetPage<ConfirmSheetFragment>().binding.positiveButton.performClick()
        idle()
        enter(sheetPage<YouthPasswordFragment>().binding, "1234")
        enter(sheetPage<PasswordFragment>().binding, "1234")
        // Entering the password twice does not store anything yet; it only sends SetYouthPassword
        // to Unity with the password in its meta.
        assertEquals("1234", sentToUnity("SetYouthPassword").single().meta!!["youthPassword"])

        // The preference, the toast and the following text page come only after Unity reports
        // success.
        inject("SetYouthPasswordRe", mapOf("success" to true))
        assertEquals("1234", AppUtils.getPref("", "youngModePassword"))
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast())
        assertNotNull(sheetPage<TextContentFragment>())
    }

    private fun warnings() = fm.fragments.filterIsInstance<YouthWarnDialogFragment>()

    private fun openUnlockPage(): YouthPasswordFragment {
        // single() fails unless exactly one warning is open, so this also checks that warnings are
        // not duplicated.
        warnings().single().requireDialog().findViewById<View>(R.id.youth_warn_unlock)!!.performClick()
        idle()
        return sheetPage()
    }

    @Test
    fun nightWarningStaysUntilTheStoredPasswordUnlocksIt() {
        AppUtils.putPref("youngModePassword", "1234")
        atLocalHour(23)
        inject("OnHomeLoaded")
        val closed = openUnlockPage()
        closed.baseBinding.closeIcon.performClick()
        idle()
        // Closing the password page removes its sheet but leaves the night warning in place.
        assertFalse(closed.parentDialog.isAdded)
        assertEquals(1, warnings().size)
        val page = openUnlockPage()

        enter(page.binding, "9999")
        // A wrong password shows the error toast, sends nothing to Unity and keeps the warning.
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(sentToUnity("SetYouthPassword").isEmpty())
        assertEquals(1, warnings().size)

        enter(page.binding, "1234")
        // The stored password unlocks by asking Unity to set an empty password.
        assertEquals("", sentToUnity("SetYouthPassword").single().meta!!["youthPassword"])
        assertEquals(1, warnings().size) // until Unity has cleared the password
        inject("SetYouthPasswordRe", mapOf("success" to true))
        // The default "x" tells an emptied password apart from a missing one.
        assertEquals("", AppUtils.getPref("x", "youngModePassword"))
        assertTrue(warnings().isEmpty())
    }

    @Test
    fun secondNightTriggerLeavesOneWarning() {
        AppUtils.putPref("youngModePassword", "1234")
        atLocalHour(23)
        inject("OnHomeLoaded")
        // A second home load at 23:00 does not stack another warning.
        inject("OnHomeLoaded")
        assertEquals(1, warnings().size)
    }

    /** Youth mode on at 12:00, with the daily limit used up and marked on [day]. */
    private fun limitReachedOn(day: Date) {
        AppUtils.putPref("youngModePassword", "1234")
        atLocalHour(12)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day)
        AppUtils.putPref("youngModeDate", date)
        // 41 minutes of usage, in milliseconds, which dayTimeWarnsOnlyOverTheDailyLimit shows is
        // over the daily limit.
        AppUtils.putPref("youngModeUsage", 41 * 60 * 1000L)
        AppUtils.putPref("youngModeTriggered", true)
        AppUtils.putPref("youngModeTriggeredDate", date)
    }

    @Test
    fun startOnTheDayTheLimitWasReachedShowsOneWarning() {
        limitReachedOn(Date())
        inject("OnHomeLoaded")
        assertEquals(1, warnings().size)
    }

    @Test
    fun limitReachedYesterdayDoesNotWarnOnTheNextDaysStarts() {
        // The usage and the triggered flag are dated one day (86,400,000 ms) back.
        limitReachedOn(Date(System.currentTimeMillis() - 86_400_000L))
        inject("OnHomeLoaded")
        controller.pause().stop() // stores today's usage under today's date
        controller.start().resume()
        inject("OnHomeLoaded")
        // Once usage has been stored under today's date, yesterday's triggered flag no longer
        // warns on the next start.
        assertTrue(warnings().isEmpty())
    }

    @Test
    fun usageCountsOnlyTheTimeInTheForeground() {
        AppUtils.putPref("youngModePassword", "1234")
        atLocalHour(12)
        inject("OnHomeLoaded")
        // Moving the tracker's start time back stands for minutes passing while the game is in the
        // foreground.
        val pass = { minutes: Long -> activity.tracker.startTime -= minutes * 60_000L } // as the clock moves on
        pass(10)
        controller.pause().stop()
        // These 5 minutes fall while the activity is stopped, and restarting evidently resets the
        // tracker's start, so they are not counted.
        pass(5) // in the background
        controller.restart().resume()
        pass(10)
        controller.pause().stop()
        // The stored usage should be the 10 + 10 foreground minutes (1,200,000 ms), with up to 5
        // seconds allowed for real time spent running the test.
        assertTrue((AppUtils.getPref(0L, "youngModeUsage") as Long - 20 * 60_000L) in 0L..5_000L)
        // The activity is resumed again so tearDown's pause, stop and destroy start from a resumed
        // activity.
        controller.restart().resume()
    }

    @Test
    fun dayTimeWarnsOnlyOverTheDailyLimit() {
        AppUtils.putPref("youngModePassword", "1234")
        atLocalHour(12)
        inject("OnHomeLoaded")
        // At noon with no recorded usage, youth mode gives no warning.
        assertNull(fm.findFragmentByTag("YouthWarnDialog"))

        AppUtils.putPref("youngModeDate", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        AppUtils.putPref("youngModeUsage", 41 * 60 * 1000L)
        // Once today's usage reaches 41 minutes, the next home load shows the warning.
        inject("OnHomeLoaded")
        assertNotNull(fm.findFragmentByTag("YouthWarnDialog"))
    }
}
