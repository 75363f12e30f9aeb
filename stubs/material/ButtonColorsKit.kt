// Added helper: builds material3 button colours from raw colour values
// (the constructors take value classes, which Java cannot call).
package material

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButtonColors
import androidx.compose.ui.graphics.Color
import composekit.ComposeValues

object ButtonColorsKit {
    /** Button colours with all four given. */
    @JvmStatic
    fun buttonColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ButtonColors =
        ButtonColors(
            ComposeValues.color(container),
            ComposeValues.color(content),
            ComposeValues.color(disabledContainer),
            ComposeValues.color(disabledContent),
        )

    /** The default icon button colours of the scheme with another content colour. */
    @JvmStatic
    fun iconButtonColors(scheme: ColorScheme, content: Long): IconButtonColors =
        IconButtonColors(
            Color.Transparent,
            ComposeValues.color(content),
            Color.Transparent,
            scheme.onSurface.copy(alpha = 0.38f),
        )
}
