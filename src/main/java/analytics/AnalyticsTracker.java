/*
 * Reports analytics events through MobclickAgent, adding the session's ac_id and the stored
 * device_id to each sent event when they are non-empty. trackLogin, trackLoginFailure and
 * trackPageStart all pass through trackEvent. trackEvent copies the caller's map and supplies a
 * default result label when no parameters remain. It also turns Boolean values into the success or
 * failure labels before sending.
 */
package analytics;

import android.content.Context;

import com.bumptech.glide.AppContextProvider;
import com.umeng.analytics.MobclickAgent;

import app.core.AppUtils;
import app.core.UserSession;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AnalyticsTracker {
    public static final String EVENT_LOGIN = "Event_Success_Login";

    /**
     * The ac_id argument is only a fallback, because trackEvent overwrites it whenever the session
     * acid is non-empty. isNewUser stays a Boolean, so it is later reported with the success label
     * for true and the failure label for false.
     */
    public static void trackLogin(boolean success, String loginType, String acid, Boolean isNewUser) {
        LinkedHashMap params = new LinkedHashMap();
        params.put("login_type", loginType);
        params.put("result", success ? "成功" : "失败");
        if (acid != null) {
            params.put("ac_id", acid);
        }
        if (isNewUser != null) {
            params.put("is_new_user", isNewUser);
        }
        trackEvent(AppContextProvider.getContext(), EVENT_LOGIN, params);
    }

    /**
     * A null pageName throws on length(). An empty one sends nothing and also skips onPageStart.
     */
    public static void trackPageStart(Context context, String pageName) {
        if (pageName.length() == 0) {
            return;
        }
        trackEvent(context, pageName, null);
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Nothing is sent when context is null or eventName is empty, and a null eventName throws. The
     * caller's map is copied, not modified. Keys are cast to String while copying, so a non-String
     * key makes the call throw ClassCastException.
     */
    public static void trackEvent(Context context, String eventName, Map params) {
        String deviceId;
        if (context == null || eventName.length() == 0) {
            return;
        }
        String acid = UserSession.getAcid();
        deviceId = (String) AppUtils.getPref("", "device_id");
        Map eventParams = params != null ? new LinkedHashMap(params) : new LinkedHashMap();
        if (acid != null) {
            CharSequence nonEmptyAcid = acid.length() > 0 ? acid : null;
            if (nonEmptyAcid != null) {
                eventParams.put("ac_id", nonEmptyAcid);
            }
        }
        if (deviceId != null) {
            CharSequence nonEmptyDeviceId = deviceId.length() > 0 ? deviceId : null;
            if (nonEmptyDeviceId != null) {
                eventParams.put("device_id", nonEmptyDeviceId);
            }
        }
        LinkedHashMap copiedParams = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) eventParams.entrySet()) {
            copiedParams.put(entry.getKey(), entry.getValue());
        }
        Map keyedParams = new LinkedHashMap(MapsKt.mapCapacity(copiedParams.size()));
        for (Map.Entry entry : (Set<Map.Entry>) copiedParams.entrySet()) {
            keyedParams.put((String) entry.getKey(), entry.getValue());
        }
        LinkedHashMap normalizedParams = new LinkedHashMap(keyedParams);
        // This branch is reached only when there are no caller params, no non-empty acid and no
        // non-empty device_id; such events get result set to the success label.
        if (normalizedParams.isEmpty()) {
            normalizedParams.put("result", "成功");
            MobclickAgent.onEventObject(context, eventName, normalizedParams);
            return;
        }
        // Boolean values are reported as success/failure labels
        Map labelledParams = new LinkedHashMap(MapsKt.mapCapacity(normalizedParams.size()));
        for (Map.Entry entry : (Set<Map.Entry>) normalizedParams.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                value = ((Boolean) value).booleanValue() ? "成功" : "失败";
            }
            labelledParams.put(key, value);
        }
        MobclickAgent.onEventObject(context, eventName, new LinkedHashMap(labelledParams));
    }

    public static void trackLoginFailure(String loginType) {
        trackLogin(false, loginType, null, null);
    }
}
