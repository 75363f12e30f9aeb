/*
 * Holds the logged-in user's session in static fields backed by AppUtils.prefs, which must be set
 * first. getAcid, the two token getters and getBlackList return the memory value when it is
 * non-empty and the stored copy otherwise. The minor flag is cached in isMinorCache, filled from
 * prefs on first read, updated together with prefs by saveIsMinor, and reset by clearSession.
 * clearSession empties acid, tokens, name, avatar and blacklist in memory and in prefs and removes
 * both minor keys.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public abstract class UserSession {

    public static String acid;
    public static String gameToken;
    public static String chatToken;
    public static String userId;
    public static String userName;
    public static String userAvatar;
    public static LoginType loginType = LoginType.NONE;
    public static String blackList;
    public static String authToken;
    public static String channel;

    /**
     * null means not read yet; isMinor fills it from the is_minor pref.
     */
    public static Boolean isMinorCache = null;
    public static boolean isMinor = false;

    //清除当前用户的所有会话数据，包括内存中的缓存和本地持久化存储
    public static void clearSession() {
        // Memory fields become "" so the getters fall back to prefs, which are cleared too.
        acid = "";
        AppUtils.putPref("acid", "");
        gameToken = "";
        AppUtils.putPref("game_token", "");
        chatToken = "";
        AppUtils.putPref("chat_token", "");
        userName = "";
        AppUtils.putPref("user_name", "");
        userAvatar = "";
        AppUtils.putPref("user_avatar", "");
        blackList = "";
        AppUtils.putPref("vt_black_list", "");
        // After these removals, isMinor reads false and getMinorStatus reads -1; the cache is
        // reset so that isMinor goes back to prefs.
        SharedPreferences sp = AppUtils.prefs;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("is_minor");
            editor.apply();
            SharedPreferences sp1 = AppUtils.prefs;
            if (sp1 != null) {
                SharedPreferences.Editor editor1 = sp1.edit();
                editor1.remove("is_minor2");
                editor1.apply();
                isMinorCache = null;
            }
            else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
                throw null;
            }
        }
        else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
    }

    public static String getAcid() {
        if (acid == null || acid.length() == 0) {
            return (String)AppUtils.getPref("", "acid");
        }
        return acid;
    }

    public static ArrayList getBlackList() {
        try {
            String blackList = UserSession.blackList;
            String list;
            if (blackList != null && blackList.length() != 0) {
                list = blackList;
            }
            else {
                list = (String)AppUtils.getPref("[]", "vt_black_list");
            }
            // A JSON array of strings is expected, so ["a","b"] gives a two-element list. A null
            // parse result gives an empty list, and malformed JSON is caught below and also gives
            // one.
            String[] array = (String [])new Gson().fromJson(list, String[].class);
            ArrayList result;
            if (array != null) {
                result = kotlin.collections.CollectionsKt.arrayListOf(array);
            }
            else {
                result = new ArrayList();
            }
            return result;
        }
        catch (Exception e) {
            return new ArrayList();
        }
    }

    public static String getChatToken() {
        String chatToken = UserSession.chatToken;
        if (chatToken != null && chatToken.length() != 0) {
            return UserSession.chatToken;
        }
        return (String)AppUtils.getPref("", "chat_token");
    }

    public static String getGameToken() {
        String gameToken = UserSession.gameToken;
        if (gameToken != null && gameToken.length() != 0) {
            return UserSession.gameToken;
        }
        return (String)AppUtils.getPref("", "game_token");
    }

    public static int getMinorStatus() {
        // Returns -1 when no status is stored, for example after showAuthDialog or clearSession
        // removes is_minor2.
        return ((Number)AppUtils.getPref(-1, "is_minor2")).intValue();
    }

    public static boolean isMinor() {
        Boolean isMinorCache = UserSession.isMinorCache;
        if (isMinorCache != null) {
            return isMinorCache.booleanValue();
        }
        boolean booleanValue = ((Boolean)AppUtils.getPref(false, "is_minor")).booleanValue();
        UserSession.isMinorCache = booleanValue;
        return booleanValue;
    }

    /**
     * A null argument sets the cache to null and, through putPref, removes is_minor, so the next
     * isMinor reads false.
     */
    public static void saveIsMinor(Boolean isMinor) {
        Log.i("zdebug_fcm", "[saveIsMinorFromResponse]isMinor = " + isMinor);
        isMinorCache = isMinor;
        AppUtils.putPref("is_minor", isMinor);
    }

    public static void setLoginType(LoginType type) {
        loginType = type;
        Log.i("zdebug_login", "[setLoginType]loginType = " + loginType);
    }
}
