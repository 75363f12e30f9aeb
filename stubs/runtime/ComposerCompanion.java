/* Stand-in for the renamed Composer.Companion.Empty sentinel (a slot that holds no remembered value yet). */
package runtime;

import androidx.compose.runtime.Composer;

public final class ComposerCompanion {
    private ComposerCompanion() {
    }

    public static final Object Empty = Composer.Companion.getEmpty();
}
