/*
 * Robolectric tests of the login sheets of the game activity, run against a local IslandServer.
 * They cover stored-token login, one-tap login, SMS login, account deletion, real-name
 * verification and the minors' play-time rules. Each test prepares server accounts and stored
 * prefs, launches the activity and clicks through the sheet's pages. It then asserts on the
 * current page, the messages sent to Unity, the server's recorded requests and dialogs found by
 * tag. setUp and tearDown reset the static state that would otherwise leak between tests: the
 * session, caches, the queued minors' check and the time zone.
 */
package app.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.AppUtils
import app.core.HolidayConfig
import app.core.HolidayConfigManager
import app.core.ToastUtils
import app.core.UserSession
import app.ui.ConfirmDialogFragment
import app.ui.DialogHelper
import app.ui.RealNameAuthDialogFragment
import app.ui.UnderageDialogFragment
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.utils.LoginEntry
import com.umeng.umverify.UMVerifyHelper
import com.unity3d.player.UnityPlayer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.IslandServer
import testkit.atLocalHour
import testkit.idle
import testkit.sentToUnity
import testkit.waitFor
import ui.sheet.BaseBottomSheetFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The login sheets, from the game activity's entry sheet to Unity's SignIn, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private lateinit var server: IslandServer
    /**
     * Set by the test that stops the server itself; tearDown then clears only the address property
     * instead of stopping the server twice.
     */
    private var stopped = false
    /**
     * Nullable because launch runs inside each test; tearDown skips the lifecycle when no activity
     * was built.
     */
    private var controller: ActivityController<IslandUnityActivity>? = null
    /**
     * Saved so that tearDown can restore the default zone after tests that set the local hour.
     */
    private val zone = TimeZone.getDefault()
    private val activity get() = controller!!.get()

    @Before
    fun setUp() {
        // Started before any activity, so every app request in the test reaches it.
        server = IslandServer.start()
        UnityPlayer.sentMessages.clear()
        // The number that one-tap login receives; oneTapLoginSignsInAndNoNumberFallsBackToSms sets
        // it to null to reach the SMS fallback.
        UMVerifyHelper.PHONE_NUMBER = "13800138000"
        // Static state a previous test may have left behind.
        DialogHelper.loadingDialog = null
        UserSession.gameToken = null
        UserSession.userId = null
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        UserSession.isMinorCache = null
        HolidayConfigManager.cachedConfig = null
        // A queued minors' check must be removed from the handler, or it could fire during a later
        // test.
        AppUtils.minorCheckTask?.let { AppUtils.handler?.removeCallbacks(it) }
        AppUtils.minorCheckTask = null
        controller?.pause()?.stop()?.destroy()
        // A stopped server cannot be stopped again, so only the property pointing the app at its
        // address is cleared.
        if (stopped) System.clearProperty(IslandServer.SERVER_PROPERTY) else server.stop()
    }

    private fun launch() {
        // setup() takes the activity to resumed, and idle then runs what the activity posted while
        // starting.
        controller = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        idle()
    }

    /** A signed-in account whose real name is verified (an adult unless [idCard] says otherwise), so no auth dialog is needed. */
    private fun verifiedAccount(mobile: String, idCard: String = "110101199001011234"): IslandServer.Account {
        val account = server.createAccount(mobile)
        // The id card is verified over HTTP with the account's bearer token. execute() is
        // synchronous, so verification is done before the test goes on, and close() frees the
        // response.
        val body = """{"real_name":"张三","id_card":"$idCard"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/native/verify_id_card")
            .header("Authorization", "Bearer " + account.gameToken).post(body).build()).execute().close()
        return account
    }

    private fun storeSession(account: IslandServer.Account, masked: String) {
        // The entry page reads these on launch; the masked account is shown as it is stored.
        AppUtils.putPref("game_token", account.gameToken)
        AppUtils.putPref("masked_account", masked)
    }

    /**
     * Null once the entry sheet has been dismissed.
     */
    private fun entrySheet() = activity.supportFragmentManager.findFragmentByTag(LoginEntry.ENTRY_TAG) as BaseBottomSheetFragment?

    private fun page(sheet: BaseBottomSheetFragment?): Fragment? = sheet?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

    @Test
    fun entrySheetLogsInWithTheStoredTokenAndSignsInToUnity() {
        val account = verifiedAccount("13900001111")
        storeSession(account, "139****1111")
        launch()
        val entry = page(entrySheet()) as LoginAccountFragment
        // The stored mask is shown verbatim, with the login button visible.
        assertEquals("139****1111", entry.binding.accountText.text.toString())
        assertEquals(View.VISIBLE, entry.binding.loginButton.visibility)

        entry.binding.loginButton.performClick()
        assertTrue(waitFor { sentToUnity("SignIn").isNotEmpty() })
        // The stored token is refreshed before Unity's SignIn.
        assertTrue(server.requests().contains("POST /api/v1/native/refresh_token"))
        // The refresh replaced the token; Unity gets the new one.
        val signIn = sentToUnity("SignIn").last()
        assertEquals(server.account("13900001111").gameToken, signIn.meta!!["game_token"])
        // A finished login dismisses the entry sheet.
        assertNull(entrySheet())
        // No log line under the xmli tag may contain the token sent to Unity.
        assertFalse(ShadowLog.getLogsForTag("xmli").any { it.msg.contains(signIn.meta!!["game_token"] as String) })
    }

    @Test
    fun noTokenFailedRefreshAndSwitchAccountGoToOneTapLogin() {
        AppUtils.putPref("masked_account", "139****2222")
        launch()
        val sheet = entrySheet()!!
        (page(sheet) as LoginAccountFragment).binding.loginButton.performClick()
        idle()
        // Without a stored token, the login button leads to the one-tap page.
        assertTrue(page(sheet) is LoginFragment)

        // Pops back to the entry page so the next case can be tried on the same sheet.
        sheet.popFragment()
        idle()
        AppUtils.putPref("game_token", "some-token")
        UserSession.gameToken = "some-token"
        // The refresh cannot reach the server: it is stopped, the app still points at its port.
        val url = server.baseUrl()
        server.stop()
        stopped = true
        System.setProperty(IslandServer.SERVER_PROPERTY, url)
        (page(sheet) as LoginAccountFragment).binding.loginButton.performClick()
        // A refresh that cannot connect also lands on the one-tap page and signs nothing in.
        assertTrue(waitFor { page(sheet) is LoginFragment })
        assertTrue(sentToUnity("SignIn").isEmpty())

        sheet.popFragment()
        idle()
        (page(sheet) as LoginAccountFragment).binding.switchAccount.performClick()
        idle()
        // Switch account also leads to the one-tap page.
        assertTrue(page(sheet) is LoginFragment)
    }

    @Test
    fun aTokenTheServerRefusesGoesToOneTapLogin() {
        AppUtils.putPref("game_token", "expired-token")
        AppUtils.putPref("masked_account", "139****2222")
        // A stored account: the 401 also logs out, which must not stack a second login sheet.
        UserSession.acid = "acid-of-the-refused-token"
        launch()
        val sheet = entrySheet()!!
        (page(sheet) as LoginAccountFragment).binding.loginButton.performClick()
        // Waiting for both the page and the cleared acid makes sure the logout caused by the
        // refused token has finished.
        assertTrue(waitFor { page(sheet) is LoginFragment && UserSession.acid.isEmpty() })
        assertTrue(server.requests().contains("POST /api/v1/native/refresh_token"))
        // No loading dialog may remain.
        assertNull(DialogHelper.loadingDialog)
        assertTrue(sentToUnity("SignIn").isEmpty())
        // Compares the whole list of sheets, so one extra sheet fails the test.
        assertEquals(listOf(sheet), activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>())
    }

    @Test
    fun deleteAccountAsksThenLogsOutAndReturnsToLogin() {
        val account = verifiedAccount("13900003333")
        storeSession(account, "139****3333")
        UserSession.gameToken = account.gameToken
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.deleteAccount.performClick()
        idle()
        // The confirm dialog is a child of the sheet, tagged CommonDialog, and confirmView accepts
        // it.
        val confirm = sheet!!.childFragmentManager.findFragmentByTag("CommonDialog") as ConfirmDialogFragment
        confirm.binding!!.confirmView.performClick()

        assertTrue(waitFor { page(sheet) is LoginFragment })
        // The server has deleted the account, Unity got Logout, and the session token is null or
        // empty.
        assertNull(server.account("13900003333"))
        assertTrue(sentToUnity("Logout").isNotEmpty())
        assertNull(UserSession.getGameToken()?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun oneTapLoginSignsInAndNoNumberFallsBackToSms() {
        verifiedAccount("13800138000")
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.switchAccount.performClick()
        idle()
        // Switch account leads to LoginFragment, whose one-tap button signs in with the number set
        // in setUp.
        val oneTap = page(sheet) as LoginFragment
        oneTap.binding.oneTapButton.performClick()
        assertTrue(waitFor { sentToUnity("SignIn").isNotEmpty() })
        assertTrue(server.requests().contains("POST /api/v1/native/signin_by_umeng"))
        assertEquals(server.account("13800138000").gameToken, sentToUnity("SignIn").last().meta!!["game_token"])
        // A completed one-tap login removes the whole sheet.
        assertFalse(sheet!!.isAdded)

        // With no number available, one-tap login on a fresh login sheet falls back to the SMS
        // page.
        UMVerifyHelper.PHONE_NUMBER = null
        LoginEntry.showLoginDialog(activity.supportFragmentManager)
        idle()
        // The newest bottom sheet is the one just shown.
        val loginSheet = activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetFragment>().last()
        (page(loginSheet) as LoginFragment).binding.oneTapButton.performClick()
        idle()
        assertTrue(page(loginSheet) is PhoneLoginFragment)
    }

    @Test
    fun smsLoginSendsTheCodeAndSignsInWithIt() {
        verifiedAccount("13700004444")
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.otherLogin.performClick()
        idle()
        val phonePage = page(sheet) as PhoneLoginFragment
        phonePage.binding.phoneEdit.setText("13700004444")
        // The agreement must be ticked first, or the privacy dialog appears instead of the code
        // being sent; see phonePageChecksTheNumberAndTheAgreement.
        phonePage.binding.agreementCheck.performClick() // tick the agreement
        phonePage.binding.getCodeButton.performClick()
        val shown = waitFor { page(sheet) is SecurityCodeFragment }
        // The failure message carries the recorded requests, the last toast and the current page,
        // to show where the flow stopped.
        assertTrue("" + server.requests() + " " + ToastUtils.lastMessage + " " + page(sheet), shown)
        val codePage = page(sheet) as SecurityCodeFragment
        idle()
        assertEquals("验证码发送至13700004444", codePage.binding.phoneText.text.toString())
        // Right after sending, the resend button is not yet selected; the assertion message shows
        // the button's text if it is.
        assertFalse(codePage.binding.resendButton.text.toString(), codePage.binding.resendButton.isSelected)

        // Entering the server's code for the number completes the login without any further click.
        codePage.binding.codeView.inputView.setText(server.smsCode("13700004444"))
        assertTrue(waitFor { sentToUnity("SignIn").isNotEmpty() })
        assertEquals(server.account("13700004444").gameToken, sentToUnity("SignIn").last().meta!!["game_token"])
    }

    @Test
    fun phonePageChecksTheNumberAndTheAgreement() {
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.otherLogin.performClick()
        idle()
        val phonePage = page(sheet) as PhoneLoginFragment
        // A five-digit number is refused with a toast before any request is made.
        phonePage.binding.phoneEdit.setText("12345")
        phonePage.binding.getCodeButton.performClick()
        idle()
        assertEquals("手机号码输入错误", ToastUtils.lastMessage)

        phonePage.binding.phoneEdit.setText("13700005555")
        // A valid number without the ticked agreement opens the privacy dialog in the parent
        // manager and sends no SMS request.
        phonePage.binding.getCodeButton.performClick()
        idle()
        assertNotNull(phonePage.parentFragmentManager.findFragmentByTag("PhoneLoginAgreePrivacyDialog"))
        assertFalse(server.requests().any { it.endsWith("/send_sms") })
    }

    /** From the entry sheet to the SMS code page for [mobile], the code already sent. */
    private fun codePage(mobile: String): SecurityCodeFragment {
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.otherLogin.performClick()
        idle()
        val phonePage = page(sheet) as PhoneLoginFragment
        phonePage.binding.phoneEdit.setText(mobile)
        phonePage.binding.agreementCheck.performClick()
        phonePage.binding.getCodeButton.performClick()
        // Waiting for the server to hold a code, and not only for the page, makes sure the send
        // request has completed.
        assertTrue(waitFor { page(sheet) is SecurityCodeFragment && server.smsCode(mobile) != null })
        return page(sheet) as SecurityCodeFragment
    }

    @Test
    fun codePageCountsDownToResendAndRefusesAWrongCode() {
        verifiedAccount("13700006666")
        val codePage = codePage("13700006666")
        // 30 s in, the resend button is still counting down.
        idle(30_000)
        assertFalse(codePage.binding.resendButton.isSelected)
        // By 61 s the button is selected and labelled for resending, so the countdown ends
        // somewhere between 30 and 61 s.
        idle(31_000)
        assertTrue(codePage.binding.resendButton.isSelected)
        assertEquals("重新发送", codePage.binding.resendButton.text.toString())

        // Picks a code certain to differ from the real one.
        val wrong = if (server.smsCode("13700006666") == "000000") "111111" else "000000"
        codePage.binding.codeView.inputView.setText(wrong)
        // A wrong code is refused with the error toast, and there is no sign-in.
        assertTrue(waitFor { ToastUtils.lastMessage == "验证码错误或已过期" })
        assertTrue(sentToUnity("SignIn").isEmpty())
    }

    /** Enters the code for a new (unverified) number and fills the real-name dialog it brings up. */
    private fun realNameCheck(mobile: String, idCard: String): SecurityCodeFragment {
        val codePage = codePage(mobile)
        codePage.binding.codeView.inputView.setText(server.smsCode(mobile))
        // An account without real-name verification stops at the verification dialog before
        // Unity's SignIn.
        assertTrue(waitFor { codePage.childFragmentManager.findFragmentByTag("RealNameAuthDialog") != null })
        assertTrue(sentToUnity("SignIn").isEmpty())
        val dialog = codePage.childFragmentManager.findFragmentByTag("RealNameAuthDialog") as RealNameAuthDialogFragment
        // The fields are read from the last dialog Robolectric recorded as shown, which is this
        // dialog's window.
        val shown = ShadowDialog.getLatestDialog()
        shown.findViewById<EditText>(R.id.comment_edit)!!.setText("李四")
        shown.findViewById<EditText>(R.id.comment_edit_des)!!.setText(idCard)
        shown.findViewById<View>(R.id.comment_send_tv)!!.performClick()
        // The dialog closes, and the server then holds the name and id card for the account.
        assertTrue(waitFor { !dialog.isAdded })
        assertTrue(server.requests().contains("POST /api/v1/native/verify_id_card"))
        assertEquals("李四", server.account(mobile).realName)
        assertEquals(idCard, server.account(mobile).idCard)
        return codePage
    }

    @Test
    fun realNameCheckOfAnAdultCompletesTheLogin() {
        realNameCheck("13700007777", "110101199001011234")
        assertTrue(waitFor { sentToUnity("SignIn").isNotEmpty() })
        assertEquals(server.account("13700007777").gameToken, sentToUnity("SignIn").last().meta!!["game_token"])
        // is_minor2 holds 0 after an adult check; the default of -1 would show a missing key.
        assertEquals(0, AppUtils.getPref(-1, "is_minor2"))
    }

    @Test
    fun realNameCheckOfAMinorShowsTheMinorsNoticeAndNoSignIn() {
        val codePage = realNameCheck("13700008888", "110101201501011234")
        idle()
        val notice = codePage.childFragmentManager.findFragmentByTag("MinorRestrictionDialog")
        assertEquals("本游戏不支持18周岁以下用户使用，感谢您的理解。", dialogText(notice, R.id.tv_dialog_message).text.toString())
        // The minor result is stored as 1, and the notice appears instead of a SignIn.
        assertEquals(1, AppUtils.getPref(-1, "is_minor2"))
        assertTrue(sentToUnity("SignIn").isEmpty())
    }

    /** The real-name check of this number found a minor. */
    private fun minorAccount(mobile: String) = verifiedAccount(mobile, "110101201501011234")

    /** The holiday list (already fetched today) makes today a play day or not. */
    private fun holidayToday(holiday: Boolean) {
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        // The date is formatted as yyyyMMdd; the holiday list holds it as a number, and the second
        // field marks today as the fetch day.
        HolidayConfigManager.cachedConfig = HolidayConfig(if (holiday) listOf(today.toDouble()) else emptyList<Any>(), today)
    }

    /**
     * requireDialog throws if the fragment has no dialog, so this also asserts that the dialog
     * exists.
     */
    private fun dialogText(dialog: Fragment?, id: Int) = (dialog as UnderageDialogFragment).requireDialog().findViewById<TextView>(id)!!

    /** The minors' play-time prompt in [fm]: it tells the allowed hours, and its button continues the login. */
    private fun confirmPlayTimePrompt(fm: FragmentManager) {
        assertTrue(waitFor { fm.findFragmentByTag("MinorRemainTimePrompt") != null })
        val prompt = fm.findFragmentByTag("MinorRemainTimePrompt")
        // The prompt names the 20:00 to 21:00 window, and sign-in waits until the prompt is
        // confirmed.
        assertTrue(dialogText(prompt, R.id.tv_dialog_message).text.contains("20:00至21:00"))
        assertTrue(sentToUnity("SignIn").isEmpty())
        dialogText(prompt, R.id.btn_dialog_confirm).performClick()
        assertTrue(waitFor { sentToUnity("SignIn").isNotEmpty() })
    }

    /** Exactly one play-time check is queued. */
    private fun assertOneCheckQueued() {
        val check = AppUtils.minorCheckTask
        assertNotNull(check)
        // hasCallbacks confirms the task is actually posted to AppUtils.handler, not just stored.
        assertTrue(AppUtils.handler!!.hasCallbacks(check!!))
    }

    @Test
    fun minorStoredTokenLoginSignsInAndTheCheckOutsidePlayTimeLogsOutToTheEntrySheet() {
        // minorAccount verifies with the minor id card, so the stored-token login goes through the
        // minors' flow.
        val account = minorAccount("13900009999")
        storeSession(account, "139****9999")
        launch()
        (page(entrySheet()) as LoginAccountFragment).binding.loginButton.performClick()
        // For stored-token login the prompt opens in the activity's manager; for one-tap and SMS
        // logins it opens in the page's child manager.
        confirmPlayTimePrompt(activity.supportFragmentManager)
        assertEquals(server.account("13900009999").gameToken, sentToUnity("SignIn").last().meta!!["game_token"])
        assertOneCheckQueued()

        // Tuesday 15:00, not a holiday: the check 30 s later shows the notice and logs Unity out.
        atLocalHour(15)
        holidayToday(false)
        idle(30_000)
        val notice = activity.supportFragmentManager.findFragmentByTag("MinorRestrictionDialog")
        assertTrue(dialogText(notice, R.id.tv_dialog_message).text.contains("当前不在可游戏时间内"))
        assertEquals(1, sentToUnity("Logout").size)
        // Confirming it leaves the login entry, to log in again later.
        dialogText(notice, R.id.btn_dialog_confirm).performClick()
        idle()
        assertEquals(View.VISIBLE, (page(entrySheet()) as LoginAccountFragment).binding.loginButton.visibility)
    }

    @Test
    fun minorOneTapLoginInPlayTimeIsLoggedOutAt21() {
        minorAccount("13800138000")
        // Hour 20 on a holiday falls within play time, so the login goes on to the prompt.
        atLocalHour(20)
        holidayToday(true)
        launch()
        val sheet = entrySheet()
        (page(sheet) as LoginAccountFragment).binding.switchAccount.performClick()
        idle()
        val oneTap = page(sheet) as LoginFragment
        oneTap.binding.oneTapButton.performClick()
        confirmPlayTimePrompt(oneTap.childFragmentManager)
        assertOneCheckQueued()

        // Inside the hour the check only waits for 21:00.
        idle(30_000)
        // 30 s later the check is queued again instead of logging out.
        assertOneCheckQueued()
        assertTrue(sentToUnity("Logout").isEmpty())
        atLocalHour(21)
        // An hour of looper time at 21:00 gives the waiting check time to run and end play.
        idle(3_600_000)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("MinorRestrictionDialog"))
        assertEquals(1, sentToUnity("Logout").size)
    }

    @Test
    fun minorSmsLoginSignsInAfterThePlayTimePrompt() {
        minorAccount("13700009999")
        val codePage = codePage("13700009999")
        codePage.binding.codeView.inputView.setText(server.smsCode("13700009999"))
        // For SMS login, the prompt opens in the code page's child manager.
        confirmPlayTimePrompt(codePage.childFragmentManager)
        assertEquals(server.account("13700009999").gameToken, sentToUnity("SignIn").last().meta!!["game_token"])
        assertOneCheckQueued()
    }
}
