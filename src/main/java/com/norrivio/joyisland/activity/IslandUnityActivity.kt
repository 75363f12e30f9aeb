/*
 * Embeds a UnityPlayer in the layout's unityContainer and forwards lifecycle, focus, key, touch,
 * motion and memory events to it. Public methods post their work onto the container's message
 * queue, so they run on the main thread after the current message, and several report back through
 * UnityCenterController callbacks. initData connects AccountViewModel LiveData to the loading
 * dialog, the login and auth dialogs, the landing overlay and a delayed minor play-time check kept
 * in AppUtils. Youth mode is on whenever the youngModePassword pref is non-empty. It starts a
 * UsageTracker, warns during 22:00–06:00 or schedules the warning for 22:00, and adds each
 * foreground session to a per-day usage total in prefs from onStop. Payments go through
 * AliPayHelper, or through the WeChat API and the shared WxPayHelper.payResult LiveData, and end
 * in one topUpCallback for the order.
 */
package com.norrivio.joyisland.activity

import app.profile.AccountViewModel

import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import login.PhoneVerifyLoginResult

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.base.BaseActivity
import com.norrivio.joyisland.unity.UnityCenterController
import com.norrivio.joyisland.unity.UnityManager
import com.norrivio.joyisland.utils.LoginEntry
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unity3d.player.UnityPlayer

import app.core.AppUtils
import app.core.ToastUtils
import app.core.UserSession

import databinding.ActivityIslandUnityBinding
import databinding.DialogYouthModeTipsBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.launch

import app.login.AvatarPickerFragment
import app.login.ConfirmSheetFragment
import app.login.YouthPasswordFragment

import navigation.FragmentHelper

import pay.AliPayHelper
import pay.AliPayResult
import pay.WxPayHelper
import pay.WxPayResult
import pay.WxPrepayInfo

import ui.sheet.BaseBottomSheetFragment

import ui.LoadingDialog
import app.ui.UnlockListener
import app.ui.YouthWarnDialogFragment

import youth.UsageTracker

/**
 * 主游戏 Activity
 */
class IslandUnityActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other use. Every posted block in this class runs on
     * mBinding.unityContainer, so none of those methods may be called before onCreate.
     */
    lateinit var mBinding: ActivityIslandUnityBinding
    private var mUnityPlayer: UnityPlayer? = null
    /**
     * Marked volatile so a write from any thread is seen by the main thread. onWindowFocusChanged
     * reads it and, while it is true, does not pull focus back to the player.
     */
    @Volatile
    private var isInputActive = false
    /**
     * Assigned in initData, which onCreate calls, so methods that use it are only valid after
     * onCreate.
     */
    lateinit var viewModel: AccountViewModel
    private var youthTipView: View? = null
    private var youthWarnDialog: YouthWarnDialogFragment? = null
    /**
     * Inflated on the first showLandingView and reused after that. hideLandingView sets it back to
     * null, so the next show inflates a new view.
     */
    private var landingView: View? = null
    /**
     * Only initialized by initYouthMode, which runs when a youth password exists. onStart and
     * onStop check isInitialized before touching it.
     */
    lateinit var tracker: UsageTracker
    /**
     * Kept as one Runnable instance so that onDestroy can remove the exact callback that
     * scheduleNightCheck posted.
     */
    private val nightCheck = Runnable { showYouthWarnDialog() }

    /**
     * While BaseBottomSheetFragment.orientationLocked is set, every non-portrait request, including
     * one made by Unity, is turned into portrait. Portrait requests, and all requests while the
     * flag is clear, pass through unchanged.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (BaseBottomSheetFragment.orientationLocked && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 拦截非竖屏请求，强制为竖屏
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this call comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        applyDisplayCutoutMode()
        UnityManager.getInstance().init(this)
        mBinding = ActivityIslandUnityBinding.inflate(layoutInflater)
        // The "unity" extra is written back before the UnityPlayer is constructed, so the player
        // sees the value returned by updateUnityCommandLineArguments. That value is currently the
        // unchanged input.
        val cmdLine = updateUnityCommandLineArguments(intent.getStringExtra("unity"))
        intent.putExtra("unity", cmdLine)
        mUnityPlayer = UnityPlayer(this).also {
            Log.i("zdebug_init","IslandUnityActivity：创建 UnityPlayer（Unity 引擎初始化）")
        }
        // The player takes focus at once, so key input reaches it before the first window-focus
        // callback.
        mUnityPlayer?.requestFocus()
        setContentView(mBinding.root)
        // The player is the container's first child. The landing and youth-tip overlays added
        // later draw on top of it.
        mBinding.unityContainer.addView(mUnityPlayer)
        hideSystemBars()
        // Runs after the player exists, so the controller's callbacks can reach a live player
        // through this activity.
        UnityCenterController.getInstance().setContext(this)
        initData()
    }

    /**
     * From API 28 (P), content may extend into the short-edge display cutout. Older versions keep
     * their default layout.
     */
    private fun applyDisplayCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /**
     * The new configuration goes to Unity first. The relayout is posted so it runs after the
     * framework has applied the configuration change to the view tree.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer?.configurationChanged(newConfig)
        hideSystemBars()
        mBinding.unityContainer.post {
            mUnityPlayer?.requestLayout()
            mBinding.unityContainer.requestLayout()
            mBinding.unityContainer.invalidate()
        }
    }

    /**
     * Bars are hidden again on every focus gain. The player is refocused only when no text input
     * is active, so a focus change never takes focus away from an input view.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemBars()
        }
        if (hasFocus && !isInputActive) {
            mUnityPlayer?.apply {
                requestFocus()
                windowFocusChanged(true)
            }
        }
    }

    /**
     * True only when the player both has window focus and is the focused view. When there is no
     * player, it returns false.
     */
    fun isUnityActive() = mUnityPlayer?.let { it.hasWindowFocus() && it.isFocused } ?: false

    fun requestUnityFocus() {
        // Waits 100 ms. If the player is still not active, it runs a pause/resume cycle and then
        // requests focus and window focus again. If the player is already active, nothing happens.
        mUnityPlayer?.let { player -> mBinding.unityContainer.postDelayed({ if (!isUnityActive()) player.run { pause(); resume(); requestFocus(); windowFocusChanged(true) } }, 100) }
    }

    /**
     * ACTION_MULTIPLE events (multi-character input) go straight to Unity, and the result is true
     * only if a player exists and consumes the event. All other events take the normal path to
     * onKeyDown and onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        if (event.action == KeyEvent.ACTION_MULTIPLE) mUnityPlayer?.injectEvent(event) == true else super.dispatchKeyEvent(event)

    /**
     * Returns the time from now until 22:00 today. For example, at 20:30 it returns 5,400,000 ms.
     * Its only caller, scheduleNightCheck, is reached only between 06:00 and 22:00, so the result
     * there is positive.
     */
    private fun getDelayUntilNextNight(): Long {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 22) // 设置目标时间（这里以22点为例）
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis - System.currentTimeMillis()
    }

    private fun initData() {
        viewModel = ViewModelProvider(this)[AccountViewModel::class.java].apply {
            // Shows the shared LoadingDialog on true. On false it dismisses the dialog and clears
            // it, so the next show starts fresh.
            loadingState.observe(this@IslandUnityActivity, object : Observer<Boolean> {
                override fun onChanged(show: Boolean) {
                    if (show) {
                        LoadingDialog.show(this@IslandUnityActivity)
                    } else {
                        LoadingDialog.dialog?.dismiss()
                        LoadingDialog.dialog = null
                    }
                }
            })
            // The dialogTips observer does nothing with its value.
            dialogTips.observe(this@IslandUnityActivity,object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                }
            })

            // A true value adds the landing overlay and removes all fragments. Null and false are
            // ignored.
            showLandingView.observe(this@IslandUnityActivity,object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    if (value == true) {
                        this@IslandUnityActivity.showLandingView()
                        FragmentHelper.removeAll(supportFragmentManager)
                    }
                }
            })
            // Each result first closes the loading dialog and the login entry dialog.
            loginCheckLiveData.observe(this@IslandUnityActivity,object : Observer<PhoneVerifyLoginResult?> {
                override fun onChanged(value: PhoneVerifyLoginResult?) {
                    Log.i("zdebug_login", "refreshToken,[IslandUnityActivity]: loginCheckLiveData.observe  start")
                    LoadingDialog.dialog?.dismiss()
                    LoadingDialog.dialog = null
                    LoginEntry.dismissEntryDialog(supportFragmentManager)
                    val response = value?.data
                    // A null result, or one without data, is handled as an expired login: an error
                    // toast, then the login dialog.
                    if (value == null || response == null) {
                        Log.i("zdebug_login", "refreshToken,[IslandUnityActivity]: 失败, 弹出当前渠道登录界面.")
                        ToastUtils.showErrorToast(this@IslandUnityActivity, "登录已过期，请重新登录")
                        LoginEntry.showLoginDialog(supportFragmentManager)
                        return
                    }
                    Log.i("zdebug_login",
                        "refreshToken,[IslandUnityActivity]: 判断是否弹窗, dialogType=" + value.dialogType
                                + ", is_minor=" + response.data?.is_minor)
                    // The auth dialog gets three callbacks, and all three call confirmLogin with
                    // the same response. Every choice in the dialog therefore ends in the same
                    // login confirmation.
                    AppUtils.showAuthDialog(supportFragmentManager, this@IslandUnityActivity, value.dialogType,
                        { viewModel.confirmLogin(response) },
                        { viewModel.confirmLogin(response) },
                        { viewModel.confirmLogin(response) })
                }
            })
            youthTip.observe(this@IslandUnityActivity,object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    val manager = supportFragmentManager
                    Log.i("zdebug_fcm",
                        "[IslandUnityActivity],MinorGameTimeMonitor.start(), fm=" + supportFragmentManager + ", hash="
                                + System.identityHashCode(supportFragmentManager))
                    // Only minors get the play-time check. AppUtils.minorCheckTask holds the
                    // pending Runnable here. Any earlier one is cancelled first, so at most one
                    // check is queued, and it runs 30,000 ms later.
                    if (UserSession.isMinor()) {
                        val handler = AppUtils.handler
                        if (handler != null) {
                            AppUtils.minorCheckTask?.let {
                                handler.removeCallbacks(it)
                                AppUtils.minorCheckTask = null
                            }
                        } else {
                            AppUtils.minorCheckTask = null
                        }
                        // The handler is created once, on the main looper, and kept in AppUtils so
                        // onDestroy can cancel the pending check.
                        if (AppUtils.handler == null) {
                            AppUtils.handler = Handler(Looper.getMainLooper())
                        }
                        // The check captures this activity's FragmentManager, read when the
                        // observer fired.
                        val check = Runnable { AppUtils.checkMinorGameTime(manager) }
                        AppUtils.minorCheckTask = check
                        AppUtils.handler?.postDelayed(check, 30000L)
                    }
                }
            })
            // Posted, so the entry dialog opens only after onCreate has returned and the fragment
            // manager is ready for transactions.
            mBinding.unityContainer.post {
                Log.i("zdebug_login", "refreshToken,[IslandUnityActivity]/initData: 打开登录入口弹窗")
                LoginEntry.showEntryDialog(supportFragmentManager)
            }

            // The landing overlay is shown at start-up, before the posted entry dialog runs.
            // hideLandingView removes it.
            this@IslandUnityActivity.showLandingView()
        }
    }

    private fun initYouthMode() {
        // Tracking starts only when a youth password is stored. Each call builds a new tracker and
        // launches another monitor coroutine. lifecycleScope cancels these coroutines when the
        // activity is destroyed.
        if ((AppUtils.getPref("","youngModePassword") as String).isNotEmpty()) {
            val onLimitReached = { showYouthWarnDialog() }
            tracker = UsageTracker(this, onLimitReached)
            tracker.startTime = System.currentTimeMillis() // 记录开始使用时间
            // Dates are compared as "yyyy-MM-dd" strings in the default locale. If today matches
            // the saved date and the triggered flag is set, the warning is shown immediately.
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val saveDate = AppUtils.getPref("","youngModeDate") as String

            if (saveDate == currentDate && AppUtils.getPref(false,"youngModeTriggered") as Boolean) {
                onLimitReached.invoke()
            }

            lifecycleScope.launch { tracker.monitor() }
        }
    }

    fun getUserInfo() {
        mBinding.unityContainer.post {
            // The fetch is posted, so it always starts on the main thread.
            viewModel.fetchUserInfo(true)
        }
    }

    fun getPermission() {
        mBinding.unityContainer.post {
            // A top-anchored explanation dialog stays open while PermissionX asks for microphone
            // access. Every outcome (explain, forward to settings, final result) dismisses the
            // dialog. Only the final result reaches Unity, through permissionCallback.
            val permissions = listOf("android.permission.RECORD_AUDIO")
            val callback: (Boolean) -> Unit = { granted ->
                UnityCenterController.getInstance().permissionCallback(granted)
            }
            val dialog = AlertDialog.Builder(this)
                .setTitle("在权限中开启录音权限，以正常使用语音功能")
                .setMessage("我们需要您开启麦克风权限，用于和岛民交流")
                .setCancelable(true).create()
            // The dialog is stored in AppUtils so the PermissionX callbacks below dismiss this
            // same instance.
            AppUtils.permissionDialog = dialog
            val dialogWindow = dialog?.window
            dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialogWindow?.setGravity(Gravity.TOP)
            if (dialogWindow != null) {
                val attributes = dialogWindow.attributes
                // With Gravity.TOP, the y value of 100 is an offset down from the top edge.
                attributes.y = 100
                dialogWindow.attributes = attributes
            }
            AppUtils.permissionDialog?.show()
            PermissionX.init(this).permissions(permissions)
                .onExplainRequestReason { _, _ -> AppUtils.permissionDialog?.dismiss() }
                .onForwardToSettings { _, _ -> AppUtils.permissionDialog?.dismiss() }
                .request { allGranted, _, _ ->
                    AppUtils.permissionDialog?.dismiss()
                    callback(allGranted)
                }
        }
    }

    fun hideLandingView() {
        mBinding.unityContainer.post {
            // The remove is guarded, and landingView is always cleared afterwards, so calling hide
            // twice does nothing extra.
            if (landingView != null) {
                mBinding.unityContainer.removeView(landingView)
            }
            landingView = null
        }
    }

    fun showLandingView() {
        mBinding.unityContainer.post {
            if (landingView == null) {
                landingView = LayoutInflater.from(this).inflate(
                    R.layout.landing_view, null
                )
            }
            // Removing first means the view is never added twice. It is then re-added as the last
            // child, so it draws above the player even when it was already showing.
            mBinding.unityContainer.removeView(landingView)
            mBinding.unityContainer.addView(landingView)
        }
    }

    fun hideSystemBars() {
        // Hides both the status bar and the navigation bar. Several callbacks call this again,
        // because the bars can reappear.
        ImmersionBar.with(this).apply { hideBar(BarHide.FLAG_HIDE_BAR); init() }
    }

    fun showPhoneSelectFragment(sessionId: String) {
        mBinding.unityContainer.post {
            // The upload preparation is launched in parallel with opening the picker, not awaited
            // before it.
            lifecycleScope.launch { viewModel.prepareUpload(sessionId) }
            val picker = AvatarPickerFragment()
            picker.resultCallback = { uriList ->
                handlePickedUris(uriList)
            }
            // The picker goes into avatar_picker_container. Its callback passes the chosen URIs to
            // handlePickedUris.
            supportFragmentManager.beginTransaction().add(R.id.avatar_picker_container, picker).commit()
        }
    }

    private fun handlePickedUris(uriList: List<Uri>) {
        // Unity focus is requested in both cases, since the picker may have taken focus. Only the
        // first URI is uploaded. An empty list gives an error toast.
        requestUnityFocus()
        if (uriList.isNotEmpty()) {
            viewModel.uploadAvatar(this, uriList.getOrNull(0))
        } else {
            ToastUtils.showErrorToastRes(this, R.string.replace_vi_error)
        }
    }

    fun payAli(orderId: String, payInfo: String) {
        mBinding.unityContainer.post {
            // AliPayHelper.pay suspends until the payment finishes. The loading dialog is then
            // closed. Each call ends in exactly one topUpCallback: true only for SUCCESS, false
            // for CANCELLED (which also shows a toast) and for any other result.
            LoadingDialog.show(this@IslandUnityActivity)
            lifecycleScope.launch {
                val result = AliPayHelper.pay(this@IslandUnityActivity, payInfo)
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                when (result) {
                    AliPayResult.SUCCESS -> UnityCenterController.getInstance().topUpCallback(orderId, true)
                    AliPayResult.CANCELLED -> {
                        ToastUtils.showErrorToast(this@IslandUnityActivity, "您已取消支付")
                        UnityCenterController.getInstance().topUpCallback(orderId, false)
                    }
                    else -> UnityCenterController.getInstance().topUpCallback(orderId, false)
                }
            }
        }
    }

    fun payWx(orderId: String, prepayInfo: WxPrepayInfo) {
        mBinding.unityContainer.post {
            LoadingDialog.show(this@IslandUnityActivity)
            WxPayHelper.payResult = MutableLiveData() // a new holder: no earlier payment's result
            val payResult = WxPayHelper.payResult
            // The observer ends in handlePayResult, which removes it. Results are delivered only
            // while the activity is started.
            payResult.observe(this@IslandUnityActivity) { result ->
                handlePayResult(this@IslandUnityActivity, result, orderId)
            }
            // 首次支付时才创建微信 API
            if (WxPayHelper.api == null) {
                Log.i("zdebug_init", "WxPayHelper：创建微信支付 API（首次支付时懒初始化）")
                val api = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WX_APP_ID")
                WxPayHelper.api = api
                api?.registerApp("YOUR_WX_APP_ID")
            }
            val api = WxPayHelper.api!!
            // A missing WeChat app is reported through the same LiveData. Because the activity is
            // active, the observer handles this failure at once.
            if (!api.isWXAppInstalled) {
                payResult.value = WxPayResult.Fail("未安装微信")
                return@post
            }
            val payReq = PayReq().apply {
                appId = "YOUR_WX_APP_ID"
                partnerId = "YOUR_WX_PARTNER_ID"
                prepayId = prepayInfo.prepayId
                packageValue = "Sign=WXPay"
                nonceStr = prepayInfo.nonceStr
                timeStamp = prepayInfo.timeStamp
                sign = prepayInfo.sign
            }
            // When sendReq returns false, the request never reached WeChat, so a failure is
            // reported here. Any later outcome arrives as a new value on WxPayHelper.payResult.
            if (!api.sendReq(payReq)) {
                payResult.value = WxPayResult.Fail("微信支付请求失败")
            }
        }
    }

    fun showYouthTip() {
        mBinding.unityContainer.post {
            // With a youth password set, the warning logic runs instead of the tip. Without one,
            // the tip shows at most once per calendar day.
            if ((AppUtils.getPref("","youngModePassword") as String).length > 0) {
                checkYouthWarnDialog()
            } else {
                if (canShowYouthTipDialog()) {
                    val binding = DialogYouthModeTipsBinding.inflate(LayoutInflater.from(this))
                    if (youthTipView == null) {
                        youthTipView = binding.root
                    }
                    mBinding.unityContainer.removeView(youthTipView)
                    mBinding.unityContainer.addView(youthTipView)
                    // Recording the show time makes canShowYouthTipDialog return false for the
                    // rest of the day.
                    AppUtils.putPref("youngModeShowTime", System.currentTimeMillis())
                    binding.close.setOnClickListener {
                        dismissYouthTip()
                    }
                    binding.iGotIt.setOnClickListener {
                        dismissYouthTipAndTrack()
                    }
                }

            }
        }
    }

    /**
     * The view reference is kept, so showYouthTip can add the same view again later.
     */
    private fun dismissYouthTip() {
        youthTipView?.let { mBinding.unityContainer.removeView(it) }
    }


    /**
     * Does nothing if no tip view exists. Otherwise it closes the tip and opens
     * ConfirmSheetFragment as a 0.7 bottom sheet. A random UUID tag keeps each shown sheet's tag
     * unique.
     */
    private fun dismissYouthTipAndTrack() {
        youthTipView?.let {
            mBinding.unityContainer.removeView(it)
            BaseBottomSheetFragment.newInstance(ConfirmSheetFragment::class.java, null, 0.7f).show(supportFragmentManager, "dialog_${UUID.randomUUID()}")
        }
    }

    private fun scheduleNightCheck() {
        // The delay is measured when this is called. The posted callback is removed in onDestroy.
        val delay = getDelayUntilNextNight()
        mBinding.unityContainer.postDelayed(nightCheck, delay)
    }

    fun showYouthWarnDialog() {
        // Can be called from any thread, because all work happens on the UI thread. The dialog
        // instance is created once and reused. Nothing is shown unless a youth password exists.
        runOnUiThread {

            // A warning already showing is not shown again.
            if (youthWarnDialog?.isAdded == true) return@runOnUiThread
            if ((AppUtils.getPref("","youngModePassword") as String).length > 0) {
                if (youthWarnDialog == null) {
                    youthWarnDialog = YouthWarnDialogFragment().apply {
                        arguments = Bundle()
                    }
                }
                youthWarnDialog?.show(supportFragmentManager, "YouthWarnDialog")
                supportFragmentManager.executePendingTransactions() // added at once, for the check above

                // The listener is attached after show. Unlocking opens YouthPasswordFragment with
                // from = from_unlock.
                youthWarnDialog?.unlockListener = object : UnlockListener {
                        override fun onClickUnlock() {
                            BaseBottomSheetFragment.newInstance(YouthPasswordFragment::class.java, Bundle().apply {
                                putString("from", "from_unlock")
                            }, 0.7f).show(supportFragmentManager, "dialog_${UUID.randomUUID()}")
                        }
                    }
            }
        }
    }

    fun canShowYouthTipDialog(): Boolean {
        if ((AppUtils.getPref("","youngModePassword") as String).length <= 0) {
            // The tip may show when the last show time is at or before today's midnight. For
            // example, last shown yesterday at 21:00 gives true, and last shown today at 08:00
            // gives false. A stored value of 0 (never shown) gives true.
            val lastShowTime: Long = (AppUtils.getPref(0L,"youngModeShowTime") as Number).toLong()
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val startToday: Long = calendar.timeInMillis

            // 判断：如果上次显示时间 <= 今天0点，说明是今天第一次打开
            return lastShowTime <= startToday
        }
        else {
            return false
        }
    }

    fun checkYouthWarnDialog() {
        if ((AppUtils.getPref("","youngModePassword") as String).length > 0) {
            // Each call re-runs initYouthMode, which replaces the tracker before the time-of-day
            // decision is made.
            initYouthMode()
            val currentTimeMinutes = Calendar.getInstance().run {
                get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
            }
            // Time of day is taken in minutes. 23:15 is 1395, which is at least 1320, so the
            // warning shows. 05:59 is 359, which is below 360, so it shows too. 06:00 is 360, so
            // the 22:00 check is scheduled instead.
            val isInNightTimeRange = currentTimeMinutes >= 22 * 60 || currentTimeMinutes < 6 * 60

            if (isInNightTimeRange) {
                // 处于夜间禁止使用时间段，弹出警告弹窗
                showYouthWarnDialog()
            } else {
                // 延迟到当晚 22:00 再弹出警告
                scheduleNightCheck()
            }
        }
    }


    fun dismissYouthWarnDialog() {
        // Does nothing if the warning dialog was never created.
        youthWarnDialog?.dismiss()
    }


    override fun onPause() {
        super.onPause()
        // Each Activity lifecycle step is passed on to the player after the base class has handled
        // it.
        mUnityPlayer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mUnityPlayer?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer?.lowMemory()
    }

    override fun onStart() {
        super.onStart()
        mUnityPlayer?.onStart()
        if (::tracker.isInitialized) tracker.startTime = System.currentTimeMillis() // time in the background is not play
    }

    override fun onStop() {
        super.onStop()
        mUnityPlayer?.onStop()

        // Session time is added to the saved usage only when the saved date is today. If the date
        // has changed, the old total is dropped and the whole session counts for the new day.
        // Example: saved today 600,000 ms, started 10:00:00, stopped 10:05:00, stored total
        // 900,000 ms.
        if (::tracker.isInitialized) {
            val currentTime = System.currentTimeMillis()
            val savedDate = AppUtils.getPref("","youngModeDate") as String
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val savedUsageTime = if (savedDate == currentDate) {
                (AppUtils.getPref(0L,"youngModeUsage") as Number).toLong()
            } else {
                0L
            }

            // 计算本次使用时间并累加到今日总计时
            val usageTime = currentTime - tracker.startTime + savedUsageTime
            val newDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            AppUtils.putPref("youngModeDate", newDate)
            AppUtils.putPref("youngModeUsage", usageTime)
            tracker.startTime = currentTime // saved: the next stop adds only what comes after
        }
    }

    /**
     * Back goes to default handling while a bottom sheet or a Compose overlay is showing.
     * Otherwise only Unity receives it, and the event counts as consumed. Other keys always take
     * the default path.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseBottomSheetFragment.isShowing(supportFragmentManager)) {

                return super.onKeyDown(keyCode, event)
            } else if (UnityManager.getInstance().isComposeOverlayShowing()) {

                return super.onKeyDown(keyCode, event)
            } else {
                mUnityPlayer?.onKeyDown(keyCode, event)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a sheet showing, back-up is always consumed, even when no fragment matches
            // currentTag. That fragment's onBackPressed runs only if it is a
            // BaseBottomSheetFragment.
            if (BaseBottomSheetFragment.isShowing(supportFragmentManager)) {
                // 有 Dialog 显示，关闭 Dialog

                val fragmentTag = BaseBottomSheetFragment.currentTag
                if (fragmentTag != null) {
                    val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)

                    if (fragment is BaseBottomSheetFragment) {
                        fragment.onBackPressed()

                    }
                }
                return true
            } else if (UnityManager.getInstance().isComposeOverlayShowing()) {

                return super.onKeyUp(keyCode, event)
            } else {
                mUnityPlayer?.onKeyUp(keyCode, event)
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }


    /**
     * The pending night check is removed before super.onDestroy. If no minor check is pending, the
     * elvis return ends the method, and there is nothing left to clear.
     */
    override fun onDestroy() {
        mUnityPlayer?.destroy()
        mBinding.unityContainer.removeCallbacks(nightCheck)
        super.onDestroy()
        AppUtils.handler?.removeCallbacks(
            (AppUtils.minorCheckTask ?: return)
        )
        AppUtils.minorCheckTask = null
    }

    /**
     * setIntent makes getIntent return the newest intent before the player receives it.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        mUnityPlayer?.newIntent(intent)
        super.onNewIntent(intent)
    }

    /**
     * These events are consumed only when a player exists and handles them. Otherwise this returns
     * false.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean =
        mUnityPlayer?.onGenericMotionEvent(event) == true

    override fun onTouchEvent(event: MotionEvent): Boolean =
        mUnityPlayer?.onTouchEvent(event) == true

    /**
     * Only the running-critical trim level reaches the player. All other levels just go to the
     * base class.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) mUnityPlayer?.lowMemory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The player is resumed after any activity result, whatever the request or result code.
        mUnityPlayer?.onResume()
    }

    /**
     * Returns its input unchanged.
     */
    private fun updateUnityCommandLineArguments(cmdLine: String?): String? = cmdLine
    fun getMUnityPlayer() : UnityPlayer? {
        return mUnityPlayer
    }

    fun setMUnityPlayer(mUnityPlayer: UnityPlayer?) {
        this.mUnityPlayer = mUnityPlayer
    }

    /**
     * Read by onWindowFocusChanged. While this is true, regaining window focus does not move focus
     * back to the player.
     */
    fun setInputActive(isInputActive: Boolean) {
        this.isInputActive = isInputActive
    }

    fun isInputActive(): Boolean {
        return isInputActive
    }

    companion object {
        /** Result of one WeChat payment: loading off, observer off, one TopUpCallback to Unity. */
        @JvmStatic
        fun handlePayResult(activity: IslandUnityActivity, result: WxPayResult, orderId: String) {
            activity.run {
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                // Removing the observers means a later value on this holder cannot trigger a
                // second topUpCallback for the order.
                WxPayHelper.payResult.removeObservers(this)
                when (result) {
                    is WxPayResult.Success -> UnityCenterController.getInstance().topUpCallback(orderId, true)
                    is WxPayResult.Cancel -> Handler(Looper.getMainLooper()).post {
                        ToastUtils.showErrorToast(this, "您已取消支付")
                        UnityCenterController.getInstance().topUpCallback(orderId, false)
                    }
                    is WxPayResult.Fail -> Handler(Looper.getMainLooper()).post {
                        ToastUtils.showErrorToast(this, result.message)
                        UnityCenterController.getInstance().topUpCallback(orderId, false)
                    }
                }
            }
        }

        /** Youth-mode daily limit reached: the night/limit warning. */
        @JvmStatic
        fun initYouthModeCallback(activity: IslandUnityActivity): Any {
            // Returns Unit as Any, so callers expecting an object get a non-null value.
            activity.showYouthWarnDialog()
            return Unit
        }

        // The activity's empty Boolean observers
        @JvmStatic
        fun onBooleanResult(value: Boolean): Any = Unit

        /**
         * Like onBooleanResult, it ignores its value and returns Unit.
         */
        @JvmStatic
        fun onBooleanChanged(value: Boolean): Any = Unit
    }
}
