/*
 * Builds one IslandOverlay per view and density and provides it through
 * OverlayLocals.LocalOverlay; inside that provider it draws the overlay's own content and then the
 * caller's, so both can read it.
 */
package composehost

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import app.island.IslandOverlay
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.unity.UnityManager
import overlay.DismissOverlayCallback
import overlay.OverlayLocals

/**
 * Provides the overlay of [view] to [content]; when the keyboard closes, the game activity takes the
 * input back.
 */
@Composable
fun OverlayHost(view: View, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Keyed on view and density: a new view or a density change rebuilds the overlay, and other
    // recompositions reuse it.
    val overlay = remember(view, density) { IslandOverlay(DismissOverlayCallback(view), view, density) }
    CompositionLocalProvider(OverlayLocals.LocalOverlay provides overlay) {
        // The first callback does nothing unless UnityManager's activity is an
        // IslandUnityActivity; the second is empty.
        overlay.Content(
            { (UnityManager.instance.activity as? IslandUnityActivity)?.setInputActive(false) },
            {},
            currentComposer,
            0,
        )
        content()
    }
}
