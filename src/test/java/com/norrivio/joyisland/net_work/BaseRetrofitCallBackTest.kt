/*
 * Tests BaseRetrofitCallBack by subclassing it as Recorder and enqueuing real RequestCenter calls
 * against a local IslandServer. Responses come in on a background thread and the callback hands
 * results to the main thread, so run keeps idling the paused main looper until onComplete fires.
 * Toasts are read through ToastUtils.lastMessage. The cases cover a success delivered on the main
 * thread, an error body shown as its message, a refused connection shown as the network error
 * string, and a 401 while logged in, which clears the session and sends LOGOUT to Unity.
 */
package com.norrivio.joyisland.net_work

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.ToastUtils
import app.core.UserSession
import com.google.gson.Gson
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.unity.NativeEvent
import com.norrivio.joyisland.unity.UnityCenterController
import com.unity3d.player.UnityPlayer
import com.norrivio.joyisland.net_work.interceptors.BaseUrlInterceptor
import com.norrivio.joyisland.net_work.request.SendVerifyCodeRequest
import com.norrivio.joyisland.net_work.response.BaseResponse
import com.norrivio.joyisland.net_work.response.ContactResponseBean
import com.norrivio.joyisland.net_work.response.SendVerifyCodeResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import java.time.Duration
import server.IslandServer

@RunWith(RobolectricTestRunner::class)
class BaseRetrofitCallBackTest {

    private lateinit var server: IslandServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Records the success value and whether it arrived on the main looper. completed is set by
     * onComplete, which also runs after failures, as the error test relies on.
     */
    private class Recorder<T : BaseResponse> : BaseRetrofitCallBack<T>() {
        var success: T? = null
        var onMain = false
        var completed = false
        override fun onSuccess(t: T) {
            success = t
            onMain = Looper.myLooper() == Looper.getMainLooper()
        }
        override fun onComplete() {
            completed = true
        }
    }

    /** Enqueues as the app does and runs the main looper until the callback has completed. */
    private fun <T : BaseResponse> run(call: Call<T>): Recorder<T> {
        val callback = Recorder<T>()
        call.enqueue(callback)
        // The wait has a 10-second deadline. Each pass idles the main looper so that posted
        // callbacks run, then sleeps 10 ms to give the network thread time to respond.
        val end = System.currentTimeMillis() + 10_000
        while (!callback.completed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test if the callback had not completed when the deadline passed.
        assertTrue(callback.completed)
        return callback
    }

    /** The text ToastUtils last put up (Robolectric's Toast.makeText rejects the null text it starts from). */
    private fun toastText(): String? = ToastUtils.lastMessage

    @Before
    fun setUp() {
        server = IslandServer.start()
        // Each test starts with an empty game token, and the logout test sets its own.
        UserSession.gameToken = ""
    }

    @After
    fun tearDown() {
        server.stop()
        // The local-server property is cleared so that a redirect set in one test does not reach
        // the next.
        System.clearProperty(BaseUrlInterceptor.LOCAL_SERVER_PROPERTY)
    }

    @Test
    fun successfulBodyReachesOnSuccessOnTheMainThread() {
        val callback = run(RequestCenter.instance.getContactsList())
        // The test server's contact list has five entries.
        assertEquals(5, callback.success!!.contacts!!.size)
        assertTrue(callback.onMain)
    }

    @Test
    fun errorBodyAndNetworkFailureShowTheirToasts() {
        // The server rejects the number "123", so onSuccess never runs and the body's message
        // becomes the toast.
        val rejected = run<SendVerifyCodeResponse>(
            RequestCenter.instance.sendVerificationCode(SendVerifyCodeRequest().apply { mobile = "123" })
        )
        assertNull(rejected.success)
        assertEquals("手机号格式错误", toastText())

        // Nothing listens on port 1 of this machine: the connection is refused.
        System.setProperty(BaseUrlInterceptor.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:1")
        run<ContactResponseBean>(RequestCenter.instance.getContactsList())
        // A transport failure shows the network error string resource, not a server message.
        assertEquals(context.getString(R.string.request_network_allergic_error), toastText())
    }

    @Test
    fun unauthorizedWithAcidLogsOutOfUnityAndTheSession() {
        val game = Robolectric.buildActivity(IslandUnityActivity::class.java).setup()
        UserSession.acid = "ac1001"
        // A token the server never issued makes refreshToken fail with 401 while an acid is set.
        UserSession.gameToken = "gt-not-issued"
        UnityPlayer.sentMessages.clear()

        run(RequestCenter.instance.refreshToken())
        val end = System.currentTimeMillis() + 10_000
        // The logout continues after the callback completes, so the looper keeps running until the
        // acid is cleared, within 10 seconds.
        while (UserSession.getAcid().isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Another 600 ms of looper time lets delayed work run before the messages sent to Unity
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("", UserSession.getAcid())
        // Each message argument is a JSON NativeEvent, so its name is compared with
        // UnityCenterController.LOGOUT.
        assertTrue(UnityPlayer.sentMessages.map { Gson().fromJson(it.argument, NativeEvent::class.java).name }
            .contains(UnityCenterController.LOGOUT))
        game.pause().stop().destroy()
    }
}
