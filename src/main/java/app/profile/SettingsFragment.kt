package app.profile

import android.content.Intent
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
import app.core.ToastUtils
import app.core.UserSession
import app.core.startActivity
import app.login.BaseSheetFragment
import app.login.LoginActivity
import analytics.AnalyticsTracker
import databinding.SettingsBinding
import kotlinx.coroutines.launch

class SettingsFragment : BaseSheetFragment<SettingsBinding>() {
    private val viewModel by viewModels<AccountViewModel>()
    private var curTitle = ""
    private var curMessage = ""
    /**
     * Starts true so that the upload-state observer ignores emissions until the fragment has
     * resumed once.
     */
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
            // Re-read on every resume, since notifications may have been changed in system
            // settings while the fragment was paused.
            binding.notificationSwitch.isChecked = NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
        isPause = false
        //显示切换开关的最新状态
        val localSwitchState: Int = AppUtils.getPref(0, "switch_limited_collect") // 状态本地记录，0做保底
        Log.i("zdebug_slc","onResume,本地记录的限次资源采集开关状态="+localSwitchState)
        // Only a stored 1 turns the switch on; 0, the default, and any other value leave it off.
        binding.limitedCollectSwitch.isChecked = when (localSwitchState) { // 将本地保存的值映射到UI状态
            1 -> true
            else -> false // 0或其他所有情况都视为关闭
        }

        // Paired with the onPageEnd call in onPause to time the page visit.
        AnalyticsTracker.trackPageStart(context, "Event_View_SettingsMain")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    override fun observeData() {
        viewModel.uploadState.observe(viewLifecycleOwner) {
            // Navigation to login happens only while resumed; a change arriving while paused is
            // dropped.
            if (!isPause) {
                activity?.finish()
                startActivity<LoginActivity>()
            }
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            ToastUtils.showSuccessToast(requireContext(), it)
        }
        lifecycleScope.launch {
            viewModel.notice.collect { alert ->
                if (alert != null) {
                    curTitle = alert.title
                    // Replaces the fixed version text set in setupViews once a notice arrives.
                    binding.versionText.text = alert.version
                    curMessage = alert.message
                }
            }
        }
        viewModel.noticeEvent.observe(viewLifecycleOwner) {
            ToastUtils.showSuccessToast(requireContext(), it)
        }
        viewModel.loadData(false)
    }

    override fun setupViews() {
        title = "设置"

        binding.versionText.text = "版本号 1.3.13"
        binding.logoutLayout.setOnClickListener {
            activity?.run {
                UserSession.clear()
                viewModel.logout()
                BasePreferences.context.clear()

                activity?.finish()
                activity?.startActivity<LoginActivity>()
            }
        }
        binding.switchAccountLayout.setOnClickListener {
            // A local broadcast reaches only receivers registered in this process.
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent("android.intent.action.CHAT_CLOSE"))
            activity?.finish()
            activity?.startActivity<LoginActivity>()
        }
        binding.permissionSettingsText.setOnClickListener {
            context?.run {
                startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The "package:" URI points the app-details screen at this app.
                    data = "package:$packageName".toUri()
                })
            }
        }
        //推送开关
         binding.notificationSwitch.setOnCheckedChangeListener(LimitedCollectSwitchListener(0, this))
        binding.notificationSettingsLayout.setOnClickListener {
            startActivity(Intent(android.provider.Settings.ACTION_NOTIFICATION_SETTINGS))
        }

        binding.versionInfoText.setOnClickListener {
            startActivity<VersionActivity>()
        }
        // Title and message stay empty until a notice has been collected.
        binding.noticeText.setOnClickListener {
            BaseSheetFragment.show(
                requireActivity().supportFragmentManager,
                curTitle,
                curMessage,
                "关闭",
                ""
            ) {
                AppUtils.dimissPopups()
            }
        }

        binding.deleteAccountText.setOnClickListener {
            startActivity<AccountDeletionActivity>()
        }
        binding.myDeviceLayout.setOnClickListener {
            startActivity<MyDeviceActivity>()
        }

        // 初始化画质设置
        val qualitySetting: Int = AppUtils.getPref(1, "quality_level")
        // For example, stored level 1 (the default) gives progress 1, level 0 gives 2, and level 2
        // gives 0.
        binding.qualitySeekBar.progress =2-qualitySetting // 进度条方向与画质等级相反
        Log.i("zdebug_cql","initView,记录的画质="+qualitySetting+",设置progress数值="+binding.qualitySeekBar.progress)

        // 设置画质设置的监听器
        binding.qualitySeekBar.setOnSeekBarChangeListener(QualitySeekListener())

        //限次资源采集开关
        // 初始化时，从本地记录的状态恢复开关UI。
        val localSwitchState: Int = AppUtils.getPref(0, "switch_limited_collect")
        Log.i("zdebug_slc","initView,初始化本地记录的限次资源采集开关状态="+localSwitchState)
        // 将本地保存的值映射到UI状态
        binding.limitedCollectSwitch.isChecked = localSwitchState == 1
        // 为开关设置监听器
         binding.limitedCollectSwitch.setOnCheckedChangeListener(CallbackAdapter())
    }
}
