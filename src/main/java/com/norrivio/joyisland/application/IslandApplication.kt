/*
 * Sets up process-wide state when the application starts. It stores the application context in
 * AppContextProvider, turns off logging in both Retrofit manager builders and opens the private
 * "joy_island" SharedPreferences into AppUtils.prefs. It then launches an IO coroutine on
 * GlobalScope and logs that onCreate has finished.
 */
package com.norrivio.joyisland.application

import android.app.Application
import android.content.Context
import android.util.Log
import com.bumptech.glide.AppContextProvider
import com.norrivio.joyisland.net_work.AddResourceRetrofitManager
import com.norrivio.joyisland.net_work.IslandRetrofitManager
import app.core.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class IslandApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // The application context is used rather than the Application itself, so the value stays
        // valid for the whole process.
        AppContextProvider.context = applicationContext

        // 关闭网络层日志
        IslandRetrofitManager.Builder.setOpenLog(false)
        AddResourceRetrofitManager.Builder.setOpenLog(false)

        // SharedPreferences
        AppUtils.prefs = applicationContext.getSharedPreferences(
            "joy_island", Context.MODE_PRIVATE
        )

        // 后台初始化协程
        GlobalScope.launch(Dispatchers.IO) {
            suspendCoroutine<Unit> {
            }
        }

        Log.i("zdebug_init", "Application.onCreate 结束：未同意隐私前未初始化任何三方 SDK")
    }
}
