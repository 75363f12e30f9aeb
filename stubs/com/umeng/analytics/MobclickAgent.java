/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not on Maven Central.
 * Only the members the app calls; every call is recorded in memory (CALLS) and logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    public enum PageMode { AUTO, MANUAL }

    /** Each recorded call as "method:arg1,arg2". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i("MobclickAgent", call);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        record("setPageCollectionMode:" + mode);
    }

    public static void onPageStart(String page) {
        record("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd:" + page);
    }

    /**
     * Unlike Umeng, nothing is uploaded; the params map only becomes text through toString, so
     * tests match entries such as item=hat.
     */
    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        record("onEventObject:" + event + "," + params);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn:" + userId);
    }

    public static void userProfile(String key, Object value) {
        record("userProfile:" + key + "," + value);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }
}
