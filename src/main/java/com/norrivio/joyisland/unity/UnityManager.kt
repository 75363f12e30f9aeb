/*
 * Holds one shared manager that keeps a weak reference to an activity, a table of named event
 * handlers and at most one Compose overlay view. Incoming JSON strings are parsed into a
 * NativeEvent, and the handler registered under its name runs on the main thread with the event's
 * meta. The overlay methods only work after init has supplied an activity that is still alive;
 * otherwise showComposeView returns null. Showing a new overlay detaches the previous one first,
 * and dismissComposeView clears the tracked view so that isComposeOverlayShowing returns false.
 */
package com.norrivio.joyisland.unity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.Composable
import com.google.gson.Gson
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import ui.UiTask
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

class UnityManager private constructor() {

    /**
     * Weak so that this process-wide singleton does not keep the activity alive; the activity
     * getter returns null once the activity is collected.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null

    val activity: AppCompatActivity?
        get() = activityRef?.get()

    private val eventHandlers = HashMap<String, (Any?) -> Unit>()
    private var currentComposeView: ComposeView? = null

    fun init(activity: AppCompatActivity) {
        this.activityRef = WeakReference(activity)
    }

    /**
     * One handler per name: registering the same name again replaces the earlier handler.
     */
    fun onEvent(name: String, fn: (Any?) -> Unit) {
        eventHandlers[name] = fn
    }

    fun handleWithEvent(jsonData: String?) {
        Log.e("xmli", "handleWithEvent: $jsonData")
        // Null input gives a null event, which the let below skips, and malformed JSON makes Gson
        // throw. An event whose name has no registered handler is dropped without any call.
        val event = Gson().fromJson(jsonData, NativeEvent::class.java)
        event?.let { nativeEvent ->
            eventHandlers[nativeEvent.name]?.let { handler ->
                UiTask.runOnMainSync { handler(nativeEvent.meta) }
            }
        }
    }

    @SuppressLint("ConfigurationScreenWidthHeight")
    fun showBottomView(
        content: @Composable () -> Unit,
        onBackPressed: (() -> Unit)? = null
    ): ComposeView? {
        return showComposeView {
            ModalBottomSheetContainer(onBackPressed) {
                content()
            }
        }
    }

    fun showComposeView(content: @Composable () -> Unit): ComposeView? {
        val activity = this.activity ?: return null
        // The old overlay is detached on the main thread before the new one is built, so only one
        // overlay is attached through this manager at a time.
        currentComposeView?.let {
            UiTask.runOnMainSync {
                ViewUtils.removeFromParent(it)
            }
        }
        val createView = {
            ComposeOverlayManager.showContentView(activity) {
                content.invoke()
            }
        }
        // On the main thread the view is built directly. On any other thread the build is posted
        // to the main looper, and the caller blocks until it finishes.
        currentComposeView = if (Looper.myLooper() == Looper.getMainLooper()) {
            createView()
        } else {
            // 在主线程创建视图，并等待其结果
            val latch = CountDownLatch(1)
            var result: ComposeView? = null
            var error: Throwable? = null
            Handler(Looper.getMainLooper()).post {
                try {
                    result = createView()
                } catch (t: Throwable) {
                    error = t
                } finally {
                    latch.countDown()
                }
            }
            // Blocks until countDown in the finally block, so result and error are read only after
            // the posted block has completed; a failure is rethrown on the calling thread.
            latch.await()
            error?.let { throw it }
            result
        }
        return currentComposeView
    }

    fun dismissComposeView() {
        activity?.let {
            currentComposeView?.let {
                UiTask.runOnMainSync {
                    ViewUtils.removeFromParent(it)
                }
            }
        }
        // Cleared even when the activity is gone, so isComposeOverlayShowing reports false
        // afterwards.
        currentComposeView = null
    }

    fun isComposeOverlayShowing(): Boolean {
        return currentComposeView != null
    }

    companion object {
        /**
         * Renaming the getter avoids a JVM signature clash with the explicit getInstance function
         * below; both return the same object.
         */
        @get:JvmName("instanceValue")
        val instance: UnityManager = UnityManager()
        fun getInstance() = instance

        /** Hands one event's meta to its handler (the main-thread half of handleWithEvent). */
        @JvmStatic
        fun deliverEvent(handler: (Any?) -> Unit, event: NativeEvent): Any {
            handler(event.meta)
            // Returns Unit typed as Any, so callers of this static signature get a non-void value.
            return Unit
        }
    }
}
