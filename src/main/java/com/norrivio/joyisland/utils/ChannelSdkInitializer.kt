/*
 * When called, it only writes two log lines; no channel SDK is set up for this channel, and the
 * context is not read.
 */
package com.norrivio.joyisland.utils

import android.content.Context
import android.util.Log

/**
 * 渠道 SDK 初始化工具类
 */
object ChannelSdkInitializer {

    private const val TAG = "zdebug_init"

    private const val TAPTAP_HELPER_CLASS = "com.norrivio.joyisland.utils.TapTapSdkHelper"

    /**
     * 初始化渠道 SDK
     * @param context 应用上下文
     */
    fun initChannelSdk(context: Context) {
        Log.i(TAG, "[ChannelSdkInitializer]开始初始化渠道 SDK，isTapTap=false")
        // 官方渠道：不需要初始化额外的 SDK
        Log.i(TAG, "[ChannelSdkInitializer]官方渠道无需初始化渠道 SDK")
    }
}
