package overlay

import androidx.compose.ui.platform.ComposeView

/** A compose overlay shown over the game. */
typealias OverlayView = ComposeView
