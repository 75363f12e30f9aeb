/*
 * Builds the settings sheet. It shows the nickname and avatar saved in prefs, ties the
 * notification switch to the system setting, and ties the quality seek bar and limited-collect
 * switch to prefs. Its rows lead to logout, account switching, system pages, a notice dialog and
 * ClickHandler. setupViews reads prefs and attaches listeners, and observeData subscribes to
 * AccountViewModel and then calls loadData(false). Block-check results that pass go to
 * UnityCenterController with pendingMessage as the avatar, new avatar URLs go to ProfileUpdater,
 * and onResume re-reads the notification and limited-collect states.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.umeng.analytics.MobclickAgent
import app.core.AppUtils
import app.core.BasePreferences
import app.core.ImageCompressor
import app.core.ToastUtils
import app.core.UserSession
import app.core.startActivity
import app.login.BaseSheetFragment
import app.login.LoginActivity
import app.ui.DialogHelper
import app.ui.MessageDialogFragment
import analytics.AnalyticsTracker
import com.norrivio.joyisland.unity.UnityCenterController
import binding.SettingsBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SettingsFragment : BaseSheetFragment<SettingsBinding>() {
    private val viewModel by viewModels<AccountViewModel>()
    /**
     * Title and message of the latest notice, shown by the noticeText dialog; both stay empty
     * until a non-null notice arrives.
     */
    private var curTitle = ""
    private var curMessage = ""
    /** The nickname sent with an avatar change. */
    @JvmField
    var pendingTitle: String? = null
    /** The avatar URL sent with a nickname change. */
    @JvmField
    var pendingMessage: String? = null
    /** true until the page has resumed, and again while it is paused. */
    private var isPause = true

    override fun onPause() {
        super.onPause()
        isPause = true
        MobclickAgent.onPageEnd("Event_View_SettingsMain") //友盟页面停留计时功能
    }

    override fun onResume() {
        super.onResume()
        //推送开关
        context?.let {
            // Setting isChecked fires the listener from setupViews, but because the value equals
            // the system state, that listener opens nothing.
            binding.notificationSwitch.isChecked = NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
        isPause = false
        //显示切换开关的最新状态
        val localSwitchState: Int = AppUtils.getPref(0, "switch_limited_collect") as Int // 状态本地记录，0做保底
        Log.i("zdebug_slc","onResume,本地记录的限次资源采集开关状态="+localSwitchState)
        // Repeats the mapping from setupViews on every resume, so the switch follows the stored
        // pref each time the page returns.
        binding.limitedCollectSwitch.isChecked = when (localSwitchState) { // 将本地保存的值映射到UI状态
            1 -> true
            else -> false // 0或其他所有情况都视为关闭
        }

        AnalyticsTracker.trackPageStart(context, "Event_View_SettingsMain")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    /**
     * These accessors hand the sheet dialog, host activity, context and view model to code outside
     * the fragment.
     */
    fun getSheet() = parentDialog

    fun getHostActivity() = activity

    fun getAppContext() = context

    fun accountViewModel() = viewModel

    /** Nickname and avatar as last saved (prefs user_name, user_avatar). */
    private fun showProfile() {
        // Both fields are overwritten from prefs on each call, replacing any values set elsewhere.
        pendingTitle = AppUtils.getPref("", "user_name") as String?
        pendingMessage = AppUtils.getPref("", "user_avatar") as String?
        binding.nicknameInput.text = pendingTitle
        context?.let { ImageCompressor.loadImage(it, pendingMessage, binding.avatarView) }
    }

    override fun observeData() {
        // A nickname the server did not block goes to Unity; a blocked one is refused here.
        viewModel.blockCheckEvent.observe(viewLifecycleOwner) {
            // A null response or a null blocked flag counts as not blocked, so the update still
            // goes to Unity.
            if (it.response?.blocked != true) {
                // The event's text becomes the nickname and pendingMessage is sent as the avatar,
                // so the avatar stays as last loaded.
                UnityCenterController.instance.updateProfile(it.text, pendingMessage, RetryUpdateListener(it, this))
            } else {
                // Only the blocked branch closes the loading dialog here, and nulling the static
                // reference keeps a later dismiss from touching it again.
                DialogHelper.loadingDialog?.dismiss()
                DialogHelper.loadingDialog = null
                ToastUtils.showErrorToast(requireContext(), "昵称包含敏感词：" + it.response?.triggered_keywords?.joinToString("、"))
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Only an explicit false closes the dialog; true or null leaves it open.
            if (it == false) {
                DialogHelper.loadingDialog?.dismiss()
                DialogHelper.loadingDialog = null
            }
        }
        // Each emission re-reads prefs rather than using the emitted value.
        viewModel.userInfo.observe(viewLifecycleOwner) { showProfile() }
        // One collector per view. A URL is taken (set back to null) as it is sent, so a view made
        // again gets no replay of it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.avatarUrl.filterNotNull().onEach { viewModel.avatarUrl.value = null }
                .collect(ProfileUpdater(this@SettingsFragment))
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            ToastUtils.showSuccessToast(requireContext(), it)
        }
        // Tied to the fragment's lifecycleScope rather than the view's, unlike the avatar
        // collector. Null alerts are skipped, so the last title, version and message stay in
        // place.
        lifecycleScope.launch {
            viewModel.notice.collect { alert ->
                if (alert != null) {
                    curTitle = alert.title
                    binding.versionText.text = alert.version
                    curMessage = alert.message
                }
            }
        }
        viewModel.noticeEvent.observe(viewLifecycleOwner) {
            ToastUtils.showSuccessToast(requireContext(), it)
        }
        // Loading starts only after every observer and collector above is attached.
        viewModel.loadData(false)
    }

    override fun setupViews() {
        title = "设置"

        // This fixed text is replaced by alert.version once a notice arrives.
        binding.versionText.text = "版本号 1.3.13"
        binding.logoutLayout.setOnClickListener {
            // The steps run only while the fragment is attached, in this order: clear the session,
            // log out in the view model, clear prefs, finish, then open LoginActivity.
            activity?.run {
                UserSession.clearSession()
                viewModel.logout()
                BasePreferences.context.clear()

                activity?.finish()
                activity?.startActivity<LoginActivity>()
            }
        }
        binding.switchAccountLayout.setOnClickListener {
            // Only receivers registered with LocalBroadcastManager in this process get CHAT_CLOSE.
            // Unlike logout, the session and prefs are left intact.
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("android.intent.action.CHAT_CLOSE"))
            activity?.finish()
            activity?.startActivity<LoginActivity>()
        }
        binding.permissionSettingsText.setOnClickListener {
            context?.run {
                // Opens the system app-details page for this app's own package.
                startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = "package:$packageName".toUri()
                })
            }
        }
        //推送开关
        // Only the system settings can change it; the switch shows the state re-read on resume.
        binding.notificationSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked != NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                startActivity(Intent(android.provider.Settings.ACTION_NOTIFICATION_SETTINGS))
            }
        }
        binding.notificationSettingsLayout.setOnClickListener {
            startActivity(Intent(android.provider.Settings.ACTION_NOTIFICATION_SETTINGS))
        }

        binding.noticeText.setOnClickListener {
            // The dialog shows the stored notice, or empty title and content if none has arrived
            // yet.
            MessageDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_title", curTitle)
                    putString("arg_content", curMessage)
                    putString("arg_btn_text", "关闭")
                }
            }.show(requireActivity().supportFragmentManager, "NoticeDialog")
        }

        // Each row gets its own ClickHandler, told apart by the integer it is given.
        binding.deleteAccountText.setOnClickListener(ClickHandler(this, 0))
        binding.recordsText.setOnClickListener(ClickHandler(this, 1))
        binding.avatarView.setOnClickListener(ClickHandler(this, 2))
        binding.nicknameInput.setOnClickListener(ClickHandler(this, 3))
        binding.agreementLink.setOnClickListener(ClickHandler(this, 6))
        binding.privacyLink.setOnClickListener(ClickHandler(this, 7))
        // Fills the profile from prefs right away, before any userInfo emission.
        showProfile()

        // 初始化画质设置
        val qualitySetting: Int = AppUtils.getPref(1, "quality_level") as Int
        // The bar runs opposite to the stored level, with default 1: level 0 gives progress 2, 1
        // gives 1, and 2 gives 0. Progress is set before QualitySeekListener is attached, so
        // restoring it triggers no listener.
        binding.qualitySeekBar.progress =2-qualitySetting // 进度条方向与画质等级相反
        Log.i("zdebug_cql","initView,记录的画质="+qualitySetting+",设置progress数值="+binding.qualitySeekBar.progress)

        // 设置画质设置的监听器
        binding.qualitySeekBar.setOnSeekBarChangeListener(QualitySeekListener())

        //限次资源采集开关
        // 初始化时，从本地记录的状态恢复开关UI。
        val localSwitchState: Int = AppUtils.getPref(0, "switch_limited_collect") as Int
        // The switch is restored below before LimitedCollectSwitchListener is attached, so this
        // first set does not reach the listener; the later sets in onResume do.
        Log.i("zdebug_slc","initView,初始化本地记录的限次资源采集开关状态="+localSwitchState)
        // 将本地保存的值映射到UI状态
        binding.limitedCollectSwitch.isChecked = localSwitchState == 1
        // 为开关设置监听器
         binding.limitedCollectSwitch.setOnCheckedChangeListener(LimitedCollectSwitchListener())
    }
}
