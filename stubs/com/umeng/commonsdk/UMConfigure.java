/*
 * Stand-in for Umeng common SDK init (com.umeng.commonsdk.UMConfigure), which is not on Maven Central.
 * Only the members the app calls; every call is recorded in memory (CALLS) and logged.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UMConfigure {

    /** Each recorded call as "method:arg1,arg2". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile String channel;

    private UMConfigure() {
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i("UMConfigure", call);
    }

    /**
     * pushSecret is neither recorded nor used, and no SDK is started, unlike Umeng's init.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        record("init:" + appKey + "," + channel + "," + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled:" + enabled);
    }
}
