/*
 * Holds one entry point that hands the activity and the composable to a ReportDialogAction built
 * with 3, runs it, and casts the result; a result of any other type throws ClassCastException.
 */
package com.norrivio.joyisland.unity

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.chat.ui.ReportDialogAction

object ComposeOverlayManager {
    /**
     * Adds a full-size compose view showing [content] on top of the activity's content view, inside
     * the chat overlay (composehost.OverlayContent, which provides its app.island.IslandOverlay).
     * Without a content view it fails at once instead of creating an overlay with nowhere to attach.
     */
    fun showContentView(activity: Activity, content: @Composable () -> Unit): ComposeView =
        ReportDialogAction(3, activity, content).invoke() as ComposeView
}
