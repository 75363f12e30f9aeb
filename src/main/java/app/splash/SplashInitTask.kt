/*
 * Runs the splash screen's startup work as a suspend function chosen by variant. Only variant 4
 * does anything; any other value throws. After a two-second delay it does these steps in order:
 * sets up the activity's snowflake ID generator, resolves the channel and stores it in UserSession
 * and preferences, configures analytics with that channel, and initializes the channel SDK. It
 * then replaces the splash activity with IslandUnityActivity.
 */
package app.splash

import android.content.Intent
import android.util.Log
import androidx.paging.RemoteMediator
import app.core.AppUtils.putPref
import app.core.UserSession
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.activity.SplashMainActivity
import com.norrivio.joyisland.utils.ChannelSdkInitializer
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class SplashInitTask(private val variant: Int, private val target: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? {
        return when (variant) {
            4 -> {
                val activity = target as SplashMainActivity
                delay(2000L)
                Log.i("zdebug_init", "SplashMainActivity：延迟结束，按顺序开始初始化（雪花ID → 友盟 → 渠道SDK → Unity）")
                activity.initSnowflakeIdGenerator()
                Log.i("zdebug_init", "UmInitHelper.init 开始：初始化友盟 SDK")
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
                // The channel falls back to "unknown" when ChannelResolver returns null or throws,
                // so UMConfigure.init always gets a non-null channel.
                var channel: String = "unknown"
                try {
                    val resolved = ChannelResolver.resolve(activity)
                    if (resolved != null) {
                        channel = resolved
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                UserSession.channel = channel
                putPref("channel", channel)
                UMConfigure.init(activity, "YOUR_UMENG_APPKEY", channel, 1, null)
                UMConfigure.setLogEnabled(false)
                Log.i("zdebug_init", "UmInitHelper.init 结束：友盟 SDK 初始化调用完成")
                ChannelSdkInitializer.initChannelSdk(activity)
                activity.startActivity(Intent(activity, IslandUnityActivity::class.java))
                // Zero animation resources turn off the transition. finish removes the splash
                // screen from the back stack, so Back does not return to it.
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            else -> throw IllegalStateException("unused variant $variant")
        }
    }
}
