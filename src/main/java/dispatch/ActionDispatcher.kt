/*
 * Runs a callback on the main thread; the shared main-looper Handler is created on first use and
 * is used only from other threads.
 */
package dispatch

import android.os.Handler
import android.os.Looper

/** Runs actions on the main thread: at once when called there, else posted to it. */
object ActionDispatcher {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun dispatch(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
