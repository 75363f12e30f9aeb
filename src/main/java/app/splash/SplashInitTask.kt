package app.splash

import android.content.Intent
import android.util.Log
import androidx.paging.RemoteMediator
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

/**
 * Each variant casts target to its own expected type. A mismatched target throws
 * ClassCastException.
 */
class SplashInitTask(private val variant: Int, private val target: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? {
        return when (variant) {
            0 -> {
                val owner = target as I.j
                coroutineScope(I.i_2(0, null, owner))
            }
            1 -> {
                // 16 ms is roughly one frame at 60 Hz. After the delay, the callback gets the
                // current monotonic time in nanoseconds.
                delay(16L)
                val onFrame = target as (Long) -> Any?
                onFrame(System.nanoTime())
            }
            2 -> {
                val collector = receiver as FlowCollector<Boolean>
                val action: RemoteMediator.InitializeAction? = null
                collector.emit(action == RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH)
            }
            3 -> {
                val owner = target as V4.l_2
                owner.a0().g.collect(O7.A_2(V4.g_2(owner), 0))
            }
            4 -> {
                val activity = target as SplashMainActivity
                // Startup runs in a fixed order after a 2000 ms wait: snowflake IDs, analytics,
                // channel SDK, then IslandUnityActivity.
                delay(2000L)
                Log.i("zdebug_init", "SplashMainActivity：延迟结束，按顺序开始初始化（雪花ID → 友盟 → 渠道SDK → Unity）")
                activity.initSnowflakeIdGenerator()
                Log.i("zdebug_init", "UmInitHelper.init 开始：初始化友盟 SDK")
                // In manual mode, analytics records page views only where the app reports them.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
                // Falls back to "unknown" when the resolver returns null or throws.
                var channel: String = "unknown"
                try {
                    val resolved = ChannelResolver.resolve(activity)
                    if (resolved != null) {
                        channel = resolved
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The same channel value goes to the session, preferences and analytics init, so
                // all three agree.
                UserSession.channel = channel
                putPref("channel", channel)
                UMConfigure.init(activity, "YOUR_UMENG_APPKEY", channel, 1, null)
                UMConfigure.setLogEnabled(false)
                Log.i("zdebug_init", "UmInitHelper.init 结束：友盟 SDK 初始化调用完成")
                ChannelSdkInitializer.initChannelSdk(activity)
                activity.startActivity(Intent(activity, IslandUnityActivity::class.java))
                // Zero animation resources suppress the transition. finish removes the splash from
                // the back stack.
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            5 -> {
                val owner = target as o2.k
                val upstream = O0.n_2(B0.y1_2(T4.B_2(10, owner), null))
                val transform = O7.t_2(Y0.e_2(6, null, owner), null)
                val flow: P7.f_2 = P7.j(transform, upstream, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
                flow.collect(Q1.D_2(1, owner))
            }
            6 -> {
                val node = target as u0.w_2
                node.p.invoke(node)
            }
            7 -> {
                val first = t6.w_2()
                val second = t6.w_2()
                val third = t6.w_2()
                val owner = target as x.o_2
                val events = owner.n.a
                events.collect(DeltaCollector(first, second, third, owner, 2))
            }
            8 -> {
                val owner = target as x.u_2
                s0.c_2.r(owner, null)
            }
            else -> {
                val owner = target as x.J_2
                // Never completes: waits for signals and runs a frame-synchronised update while a session exists.
                while (true) {
                    owner.x_3?.f()
                    if (owner.s != null) {
                        P.d_2.C(coroutineContext).g(P.S_2(x.z_2.h, 0))
                        val session = owner.s
                        if (session != null) {
                            (session as x.W_2).d()
                        }
                    }
                }
            }
        }
    }
}
