/* Stand-in for the renamed Modifier companion (the empty Modifier). */
package ui;

import androidx.compose.ui.Modifier;

public final class ModifierRoot {
    private ModifierRoot() {
    }

    public static final Modifier INSTANCE = Modifier.Companion;
}
