/* Stand-in for the renamed Modifier companion (the empty Modifier): hands on to the real Modifier.Companion. */
package ui;

import androidx.compose.ui.Modifier;

public final class ModifierRoot {
    public static final Modifier INSTANCE = Modifier.Companion;

    private ModifierRoot() {
    }
}
