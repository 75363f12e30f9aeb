/*
 * Holds the account state that the game activity and the settings page observe. fetchUserInfo
 * hands the server reply to UserInfoCallback together with this view model. confirmLogin signs the
 * game in, and avatar uploads run in viewModelScope. An image request from Unity is parked by
 * prepareUpload and answered by the next uploadAvatar, which reports the URL in avatarUrl, or a
 * failure, back to the waiting session.
 */
package app.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.LoginType
import app.core.SingleLiveEvent
import app.core.UserSession
import com.norrivio.joyisland.net_work.RequestCenter
import com.norrivio.joyisland.net_work.request.GetUserRequest
import com.norrivio.joyisland.net_work.response.GetUserResponse
import com.norrivio.joyisland.net_work.response.PhoneVerifyLoginResponse
import com.norrivio.joyisland.unity.UnityCenterController
import com.norrivio.joyisland.unity.UnitySender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login.BaseViewModel
import login.PhoneVerifyLoginResult
import retrofit2.Callback

/**
 * Account state of the game activity and its settings page: the signed-in user's profile, token
 * refresh results, the nickname block check and the avatar upload.
 */
class AccountViewModel : BaseViewModel() {

    /** true while the global loading dialog should show (the game activity shows or hides it). */
    @JvmField
    val loadingState = MutableLiveData<Boolean>()

    @JvmField
    val dialogTips = MutableLiveData<Boolean>()

    @JvmField
    val showLandingView = MutableLiveData<Boolean?>()

    /** Token-refresh outcome that decides which login prompt shows (RefreshTokenCallback). */
    @JvmField
    val loginCheckLiveData = MutableLiveData<PhoneVerifyLoginResult?>()

    /** false when the token refresh failed (RefreshTokenCallback). */
    @JvmField
    val refreshResult = MutableLiveData<Boolean>()

    /** true when the server refused a minor's sign-in. */
    @JvmField
    val minorRestricted = MutableLiveData<Boolean>()

    /** true once a minor has signed in, which starts the play-time monitor. */
    @JvmField
    val youthTip = MutableLiveData<Boolean>()

    @JvmField
    val userInfo = MutableLiveData<GetUserResponse?>()

    /** Nickname with its block-check answer (RecordCallback kind 0). */
    @JvmField
    val blockCheckEvent = SingleLiveEvent<BlockCheckResult>()

    /** true while an avatar upload runs. */
    @JvmField
    val uploadState = MutableLiveData<Boolean>()

    /** The uploaded avatar's URL once the upload is complete, until the settings page takes it. */
    @JvmField
    val avatarUrl = MutableStateFlow<String?>(null)

    @JvmField
    val messageEvent = SingleLiveEvent<String>()

    @JvmField
    val noticeEvent = SingleLiveEvent<String>()

    /** The announcement shown under the version; no endpoint serves one, so it stays null. */
    @JvmField
    val notice = MutableStateFlow<Notice?>(null)

    /** Unity session waiting for the picked image's URL (FetchGalleryImage). */
    private var uploadSessionId: String? = null

    class Notice(val title: String, val version: String, val message: String)

    /** POST /api/get_user for the signed-in user; silent hides failures. */
    fun fetchUserInfo(silent: Boolean) {
        /**
         * The callback is built for this view model and the silent flag; the cast only widens its
         * type for enqueue and is not checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        RequestCenter.instance.getUser(GetUserRequest()).enqueue(UserInfoCallback(this, silent) as Callback<GetUserResponse>)
    }

    /**
     * Sends the same request as fetchUserInfo.
     */
    fun loadData(silent: Boolean) = fetchUserInfo(silent)

    /** Signs the refreshed account in to the game once the login prompt is settled. */
    fun confirmLogin(response: PhoneVerifyLoginResponse?) {
        // isLoginCheckPassed is set before signIn, so the sign-in runs with the check already
        // marked as passed.
        val controller = UnityCenterController.instance
        controller.isLoginCheckPassed = true
        controller.signIn(LoginType.TOKEN.name)
        // Only minors trigger youthTip; for other users it keeps its previous value.
        if (UserSession.isMinor()) {
            youthTip.value = true
        }
    }

    fun logout() {
        UnityCenterController.instance.logout()
    }

    /** Unity asked for an image: its URL goes back to this session when the upload ends. */
    suspend fun prepareUpload(sessionId: String) {
        // Only records the session id and never suspends. A second call before an upload ends
        // replaces the earlier id, so only the latest session gets an answer.
        uploadSessionId = sessionId
    }

    fun uploadAvatar(context: Context, uri: Uri?) {
        // A cancelled pick (null uri) starts nothing and leaves any waiting session unanswered.
        if (uri == null) return
        // The application context is captured so the coroutine does not keep the calling activity
        // alive.
        val appContext = context.applicationContext
        viewModelScope.launch {
            // Cleared first so that a URL from an earlier upload is not reported as this upload's
            // result.
            avatarUrl.value = null
            AvatarUploadTask(this@AccountViewModel, appContext, uri)()
            // Uploads started from the settings page have no waiting session and stop here. A
            // session is answered once and then forgotten.
            val sessionId = uploadSessionId ?: return@launch
            uploadSessionId = null
            val url = avatarUrl.value
            // A null URL means the upload produced none, and Unity receives the error text
            // instead; for example, session "s1" gets (s1, null, "upload failed").
            UnitySender.fetchGalleryImageCallBack(sessionId, url, if (url == null) "upload failed" else null)
        }
    }
}
