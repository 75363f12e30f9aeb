/*
 * Static helpers and shared state for the app core: converting between display units, reading and
 * writing the SharedPreferences held in prefs by value type, finding the start of the local day,
 * routing the real-name dialog types, and checking minor play time. prefs must be assigned before
 * getPref, putPref, showAuthDialog or checkMinorGameTime run; while it is null, each of them
 * throws UninitializedPropertyAccessException naming sp. checkMinorGameTime reads the holiday list
 * through HolidayConfigManager and getPref, and may start a refresh that HolidayConfigCallback
 * finishes. It keeps its pending re-check in minorCheckTask on handler, which it creates on the
 * main looper when absent.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.FragmentManager;

import app.island.MultiCallback;
import app.ui.RealNameAuthDialogFragment;

import kotlin.jvm.functions.Function0;
import login.DialogType;

import com.norrivio.joyisland.net_work.RequestCenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Stack;

public abstract class AppUtils {

    public static volatile boolean idGeneratorReady = false;
    /**
     * Created lazily by checkMinorGameTime on the main looper; the delayed minor re-check is
     * posted to it.
     */
    public static Handler handler;
    public static SharedPreferences prefs;
    /**
     * dimissPopups closes this dialog only while it is showing.
     */
    public static AlertDialog permissionDialog;
    public static Stack<Activity> activityStack;
    /**
     * Holds the delayed re-check while one is pending. checkMinorGameTime sets it to null on entry
     * and assigns a new lambda only when it schedules another run.
     */
    public static Runnable minorCheckTask;

    public static final Object idGeneratorLock = new Object();

    /**
     * Uses the display density of the application context and truncates the result: 1.5 dp at
     * density 2.0 gives 3 px, and 0.4 dp at density 2.0 gives 0 (0.8 truncated).
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                com.bumptech.glide.AppContextProvider.getContext().getResources().getDisplayMetrics()
        );
    }

    //按默认值的类型读取本地保存的数据
    public static Object getPref(Object defaultValue, String key) {
        Object value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");

        // The runtime type of defaultValue picks the getter, so callers pass a boxed value of the
        // stored type; getPref(-1, "is_minor2") reads an int and returns an Integer. A Double
        // default throws IllegalArgumentException, and a null default reaches getClass in the last
        // branch and throws NullPointerException.
        if (defaultValue instanceof String) {
            SharedPreferences sp = prefs;
            if (sp != null) {
                value = sp.getString(key, (String) defaultValue);
                return value;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
		else if (defaultValue instanceof Integer) {
            SharedPreferences sp = prefs;
            if (sp != null) {
                value = sp.getInt(key, ((Number) defaultValue).intValue());
                return value;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
		else if (defaultValue instanceof Boolean) {
            SharedPreferences sp = prefs;
            if (sp != null) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
                return value;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
		else if (defaultValue instanceof Float) {
            SharedPreferences sp = prefs;
            if (sp != null) {
                value = sp.getFloat(key, ((Number) defaultValue).floatValue());
                return value;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
		else if (defaultValue instanceof Long) {
            SharedPreferences sp = prefs;
            if (sp != null) {
                value = sp.getLong(key, ((Number) defaultValue).longValue());
                return value;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
		else {
            throw new IllegalArgumentException("Unsupported type: " + defaultValue.getClass());
        }
    }

    /**
     * Returns midnight at the start of the current date in the default time zone, as epoch
     * milliseconds; at 15:42:10.500 the four fields are zeroed to 00:00:00.000 of the same date.
     */
    public static long todayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

	//根据业务类型展示对应的弹窗（如 实名认证），并通过回调接口处理用户操作
    public static void showAuthDialog(FragmentManager fragmentManager,
                               Context context,
                               DialogType dialogType,
                               Function0 verifyCallback,
                               Function0 secondCallback,
                               Function0 defaultCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogType, "dialogType");

	   	String acid = UserSession.acid;

        // Every call removes the stored is_minor2 status before branching, so getMinorStatus
        // returns -1 until something writes it again.
        SharedPreferences sp = prefs;
		if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("is_minor2");
            editor.apply();

            // Branches on the enum ordinal: 0 runs defaultCallback, 1 shows the real-name form,
            // and 2 shows the prompt with secondCallback. Any further constant throws
            // NoWhenBranchMatchedException. Callbacks meant for other branches are not invoked.
            switch (dialogType.ordinal()) {
                case 0:
                    defaultCallback.invoke();
					break;
				case 1:
                    // The verifier is called from the form with the dialog, name and ID number,
                    // and passes verifyCallback on once the request is answered.
                    RealNameVerifier verifier = new RealNameVerifier(fragmentManager, verifyCallback);
            		MultiCallback multiCallback = new MultiCallback(4, context);
                    Log.i("zdebug_fcm", "RealNameAuthDialog/show");
					RealNameAuthDialogFragment dialogFragment = new RealNameAuthDialogFragment();

                    // Set the content of the dialog
                    String content = "亲爱的玩家，根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》和《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》规定，游戏中所有用户必须采用真实身份完成实名认证。未实名用户将无法进入游戏，请尽快完成实名。";
                    // The notice text reaches the fragment through its arguments under the key
                    // arg_desc.
                    Bundle args = new Bundle();
                    args.putString("arg_desc", content);
                    dialogFragment.setArguments(args);

                    // Set the verifyCallback and multiCallback
                    dialogFragment.verifier = verifier;
                    dialogFragment.onCancel = multiCallback;

                    // Set cancelable to false
                    dialogFragment.setCancelable(false);
                    // Before show, a DialogFragment normally has no Dialog yet, so this branch
                    // usually does not run; the fragment-level setCancelable(false) above is
                    // applied when the dialog is created.
                    Dialog d = dialogFragment.getDialog();
                    if (d != null) {
                        d.setCancelable(false);
                    }
                    // Show the dialog
                    dialogFragment.show(fragmentManager, "RealNameAuthDialog");

                    break;
				case 2:
                    prompts.PromptDialogs.showPrompt(fragmentManager, secondCallback);
                    break;
				default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
    }

    //保存各类型数据
    public static void putPref(String key, Object value) {
        // value decides the editor method. A null value removes the key; any other type
        // throws IllegalArgumentException before anything is written. apply writes to disk
        // asynchronously.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");

        SharedPreferences sp = prefs;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Number) value).longValue());
            } else {
                // Reached only for a non-null value of an unsupported type, so this check passes;
                // a Double, for example, gives the message Unsupported type: class
                // java.lang.Double and nothing is written.
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                throw new IllegalArgumentException("Unsupported type: " + value.getClass());
            }
            editor.apply();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
    }

    // Minor play-time check. The code names no hours: play on Friday to Sunday and on holidays
    // from 20:00 to 21:00 is an assumption; the holiday list is the only rule data it has.
    public static void checkMinorGameTime(FragmentManager fm) {
        // Delegates with Calendar.getInstance(), the current moment in the default zone.
        checkMinorGameTime(fm, Calendar.getInstance());
    }

    /** The check at the given time; the pending Runnable passes the current time. */
    public static void checkMinorGameTime(FragmentManager fm, Calendar now) {
        // Runs as the pending Runnable in minorCheckTask; at 20:xx on a play day it schedules
        // itself again for 21:00, outside the window it shows the minors notice and logs Unity
        // out. The holiday list (yyyyMMdd numbers) comes from memory, then prefs, and is fetched
        // again once per day.
        minorCheckTask = null;
        // Non-minors return before any holiday load, refresh or notice; isMinor caches the stored
        // flag after its first read.
        if (!UserSession.isMinor()) {
            return;
        }
        // The memory copy wins. The stored JSON is parsed only when nothing is cached, and a parse
        // failure leaves config null, so the check goes on with weekdays alone.
        HolidayConfig config = HolidayConfigManager.cachedConfig;
        String json = (String) getPref("", "holidays_config");
        if (config == null && json.length() > 0) {
            try {
                config = HolidayConfigManager.gson.fromJson(json, HolidayConfig.class);
                HolidayConfigManager.cachedConfig = config;
            } catch (RuntimeException e) {
                Log.i("zdebug_fcm", "MinorHolidayConfigManager.loadFromLocal failed: " + e);
            }
        }
        // Today as an eight-digit yyyyMMdd string; it is compared with requestDate and, parsed as
        // a long, with each holiday entry.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now.getTime());
        // A refresh starts when there is no config or its requestDate is not today. compareAndSet
        // lets only one request run at a time, and HolidayConfigCallback resets the flag on
        // success, error or completion. The result is not used by this call, only by later checks.
        if ((config == null || !today.equals(config.requestDate)) && HolidayConfigManager.refreshing.compareAndSet(false, true)) {
            RequestCenter.Companion.getInstance().getHolidays().enqueue(new HolidayConfigCallback());
        }
        int weekDay = now.get(Calendar.DAY_OF_WEEK);
        // Friday, Saturday and Sunday are play days by default, and a holiday entry whose numeric
        // value equals today's yyyyMMdd number adds the day. Entries that are not Numbers are
        // ignored; Doubles from a Gson-parsed list still match through longValue.
        boolean playDay = weekDay == Calendar.FRIDAY || weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        if (config != null && config.holidays != null) {
            for (Object day : config.holidays) {
                playDay |= day instanceof Number && ((Number) day).longValue() == Long.parseLong(today);
            }
        }
        Log.i("zdebug_fcm", "MinorGameTimeMonitor.check, today=" + today + ", playDay=" + playDay);
        // Only the 20 o'clock hour on a play day passes. The re-check is scheduled for exactly
        // 21:00, so at 20:45:30.000 the delay is 870000 ms (14.5 minutes).
        if (playDay && now.get(Calendar.HOUR_OF_DAY) == 20) {
            // The Calendar is cloned so that now keeps its value for the delay computed below.
            Calendar end = (Calendar) now.clone();
            end.set(Calendar.HOUR_OF_DAY, 21);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The posted task calls the one-argument overload, so the re-check reads the clock
            // again; at 21:00 the hour is no longer 20 and the notice is shown.
            minorCheckTask = () -> checkMinorGameTime(fm);
            handler.postDelayed(minorCheckTask, end.getTimeInMillis() - now.getTimeInMillis());
            return;
        }
        // The notice's button puts the game back to its landing view with the login entry, so the
        // player can log in again later.
        restriction.MinorRestrictionDialog.show(fm, () -> {
            com.norrivio.joyisland.unity.UnityCenterController.Companion.getInstance().getMContext().showLandingView();
            com.norrivio.joyisland.utils.LoginEntry.INSTANCE.showEntryDialog(fm);
            return kotlin.Unit.INSTANCE;
        });
        // Logout is called in the same call right after the notice is requested; it does not wait
        // for the button.
        com.norrivio.joyisland.unity.UnityCenterController.Companion.getInstance().logout();
    }

    //关闭全局弹窗
    public static void dimissPopups() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    public static long getTodayStartMillis() {
        return todayStartMillis();
    }

    public static int pxToDp(float px) {
        Resources resources = com.bumptech.glide.AppContextProvider.getContext().getResources();
        // Divides by density and truncates toward zero, the inverse of dpToPx: 5 px at density 2.0
        // gives 2 dp (2.5 truncated).
        return (int) (px / resources.getDisplayMetrics().density);
    }
}
