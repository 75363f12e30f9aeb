package graphics;

import androidx.compose.ui.graphics.ColorKt;

/** Stands in for the renamed Compose Color(Long) factory: an ARGB long to a packed Color value. */
public final class ArgbColors {
    private ArgbColors() {
    }

    public static long toColor(long argb) {
        return ColorKt.Color(argb);
    }
}
