/*
 * A static composition local: an overlay provides its IslandOverlay, and currentOverlay reads it
 * during composition. Because it is static, changing the provided value recomposes the whole
 * providing subtree instead of tracking individual readers.
 */
package overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.island.IslandOverlay;

/**
 * The overlay the current composition is shown in (null outside an overlay).
 */
public final class OverlayLocals {
    public static final ProvidableCompositionLocal LocalOverlay = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private OverlayLocals() {
    }

    public static IslandOverlay currentOverlay(Composer composer) {
        return (IslandOverlay) composer.consume(LocalOverlay);
    }
}
