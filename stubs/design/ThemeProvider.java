package design;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Stands in for the renamed material3 MaterialTheme(colorScheme, shapes, typography, content). */
public final class ThemeProvider {
    private ThemeProvider() {
    }

    public static void provide(ColorScheme colorScheme, Shapes shapes, TextStyles typography, Function2 content, Composer composer, int changed) {
        // shapes: default when null (mask bit 1)
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography.typography, content, composer, 0, shapes == null ? 2 : 0);
    }
}
