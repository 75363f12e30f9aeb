/*
 * Stands in for material3's colour-scheme local (LocalColorScheme) and the button colour defaults
 * the decompiled code built from the scheme (see ButtonColorsKit).
 */
package material;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ColorSchemes {
    private ColorSchemes() {
    }

    public static final ProvidableCompositionLocal LOCAL = ColorSchemeKt.getLocalColorScheme();
    public static final ProvidableCompositionLocal localColorScheme = LOCAL;

    public static ButtonColors buttonColors(long container, long content, long disabledContainer, long disabledContent) {
        return ButtonColorsKit.buttonColors(container, content, disabledContainer, disabledContent);
    }

    public static IconButtonColors iconButtonColors(ColorScheme scheme, long content) {
        return ButtonColorsKit.iconButtonColors(scheme, content);
    }
}
