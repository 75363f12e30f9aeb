/** What the game-activity tests share: the paused main looper, work off the main thread, and the Unity bridge. */
package testkit

import android.os.Looper
import com.google.gson.Gson
import com.norrivio.joyisland.unity.NativeEvent
import com.norrivio.joyisland.unity.UnityCenterController
import com.unity3d.player.UnityPlayer
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * idle() runs only the tasks due now; idle(millis) also moves the paused clock forward by millis,
 * running delayed tasks as they fall due.
 */
fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** Waits for work running off the main thread (network, IO) until [done] holds. */
fun waitFor(done: () -> Boolean): Boolean {
    // At most 100 rounds of 50 ms simulated and 50 ms real time, about 5 s; main-thread callbacks
    // from background work run before each check, and false means done never held.
    repeat(100) {
        idle(50)
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/** An event from Unity, as the game sends it. */
fun inject(name: String, meta: Map<String, Any?> = emptyMap()) {
    // meta is wrapped as {"Name": name, "Meta": meta}; the idle then runs whatever the handler
    // posted for now.
    UnityCenterController.instance.handleWithEvent(Gson().toJson(mapOf("Name" to name, "Meta" to meta)))
    idle()
}

/** Events native sent to Unity so far (each delivered 500 ms after it was sent). */
fun sentToUnity(name: String): List<NativeEvent> {
    // 600 ms of simulated time covers the 500 ms delay; only calls to SceneProvider's PostEvent
    // are decoded as NativeEvent JSON.
    idle(600)
    return UnityPlayer.sentMessages.filter { it.gameObject == "SceneProvider" && it.method == "PostEvent" }
        .map { Gson().fromJson(it.argument, NativeEvent::class.java) }
        .filter { it.name == name }
}

/** Moves the default time zone so that the local clock reads [hour] o'clock now (callers restore the zone). */
fun atLocalHour(hour: Int) {
    // For hour 9 at 20:00 UTC, (9 - 20 + 24) % 24 = 13 becomes -11, giving "GMT-11:00"; %+03d
    // always writes a sign and two digits, such as "+05".
    var offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24
    if (offset > 12) offset -= 24
    TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)))
}
