/* Stand-in for the renamed RowScope weight(1f, fill = true) on an empty Modifier. */
package layout;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class RowScopes {
    private RowScopes() {
    }

    public static Modifier fillWeight() {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
    }
}
