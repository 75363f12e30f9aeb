/*
 * Off the main thread, the block is posted to a Handler on the main looper and the caller waits on
 * a one-count latch until it has run.
 */
package ui

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/** Runs a block on the main thread and returns when it has run (at once when called there). */
object UiTask {
    @JvmStatic
    fun runOnMainSync(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        val done = CountDownLatch(1)
        Handler(Looper.getMainLooper()).post {
            try {
                block()
            } finally {
                // Counted down in finally, so the waiting caller is released even when the block
                // throws.
                done.countDown()
            }
        }
        done.await()
    }
}
