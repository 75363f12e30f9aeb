package com.norrivio.joyisland.unity

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

object ComposeOverlayManager {
    /**
     * Adds a full-size compose view showing [content] on top of the activity's content view.
     * Without a content view it fails at once instead of creating an overlay with nowhere to attach.
     */
    fun showContentView(activity: Activity, content: @Composable () -> Unit): ComposeView {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: throw IllegalStateException("No content view found in activity")
        val view = ComposeView(activity).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent(content)
        }
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }
}
