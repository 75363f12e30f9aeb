/* Stand-in for the renamed ViewCompositionStrategy.Companion.Default holder. */
package app.chat.coroutines;

import androidx.compose.ui.platform.ViewCompositionStrategy;

public final class CompositionStrategies {
    private CompositionStrategies() {
    }

    public static final ViewCompositionStrategy defaultStrategy = ViewCompositionStrategy.Companion.getDefault();
}
