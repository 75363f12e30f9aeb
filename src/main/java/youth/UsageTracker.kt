/*
 * The check loop runs in whatever coroutine calls monitor and reads its state from AppUtils
 * preferences on every round. This class only reads youngModeUsage and youngModeDate and never
 * writes them.
 */
package youth

import android.app.Activity
import app.core.AppUtils
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Youth-mode daily play limit. [monitor] checks once a minute while the activity lives: today's
 * usage is the total stored for today (youngModeUsage on youngModeDate) plus the time since
 * [startTime]. At the limit it marks the day (youngModeTriggered) and calls [onLimitReached] once.
 * The mark counts for the day it was set (youngModeTriggeredDate): a tracker made on a later day
 * clears it.
 */
class UsageTracker(private val activity: Activity, private val onLimitReached: () -> Unit) {
    /**
     * Public so a caller can move the session start; todayUsage adds the time elapsed since this
     * value.
     */
    var startTime: Long = System.currentTimeMillis()

    init {
        // A mark left from an earlier day is cleared on construction, before any check runs.
        if (AppUtils.getPref("", "youngModeTriggeredDate") != today()) AppUtils.putPref("youngModeTriggered", false)
    }

    suspend fun monitor() {
        // Cancelling the calling coroutine ends the loop at delay.
        while (!activity.isFinishing) {
            if (todayUsage() >= DAILY_LIMIT_MS) {
                AppUtils.putPref("youngModeTriggered", true)
                AppUtils.putPref("youngModeTriggeredDate", today())
                onLimitReached()
                return
            }
            delay(CHECK_INTERVAL_MS)
        }
    }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    private fun todayUsage(): Long {
        // Saved usage counts only when it was stored for today. For example, 30 min saved today
        // plus a session started 10 min ago give 40 min, which reaches DAILY_LIMIT_MS; the same 30
        // min saved yesterday give only 10.
        val saved = if (AppUtils.getPref("", "youngModeDate") == today()) {
            (AppUtils.getPref(0L, "youngModeUsage") as Number).toLong()
        } else {
            0L
        }
        return saved + System.currentTimeMillis() - startTime
    }

    companion object {
        /** 40 minutes a day in youth mode. */
        const val DAILY_LIMIT_MS = 40 * 60 * 1000L
        const val CHECK_INTERVAL_MS = 60 * 1000L
    }
}
