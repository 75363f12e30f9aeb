/* Stand-in for the renamed Compose WindowInsetsHolder.current(): the IME insets in pixels of the current view. */
package insets;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.core.graphics.Insets;

public final class InsetsHolder {
    public final Ime ime;

    private InsetsHolder(Ime ime) {
        this.ime = ime;
    }

    public static InsetsHolder current(Composer composer) {
        WindowInsets ime = WindowInsetsHolder.Companion.current(composer, 0).getIme();
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        // Left and right are always 0 here, while the real IME insets keep all four sides.
        return new InsetsHolder(new Ime(Insets.of(0, ime.getTop(density), 0, ime.getBottom(density))));
    }

    /** The IME inset type's current insets. */
    public static final class Ime {
        private final Insets insets;

        Ime(Insets insets) {
            this.insets = insets;
        }

        public Insets getInsets() {
            return insets;
        }
    }
}
