// Stands in for the Compose TextStyle constructor as R8 left it (value-class parameters passed raw,
// a default mask last). Bit 0 of the mask set: no colour given. The font family is the default one.
package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import composekit.ComposeValues
import androidx.compose.ui.text.font.FontWeight

/**
 * Ignores every mask bit except bit 0 and always sets fontFamily to FontFamily.Default, whereas
 * TextStyle's own default for fontFamily is null.
 */
class TextStyleSpec(
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    letterSpacing: Long,
    @Suppress("UNUSED_PARAMETER") unused: Int,
    lineHeight: Long,
    mask: Int,
) {
    @JvmField
    val style = TextStyle(
        color = if (mask and 1 != 0) Color.Unspecified else ComposeValues.color(color),
        fontSize = ComposeValues.textUnit(fontSize),
        fontWeight = fontWeight,
        fontFamily = FontFamily.Default,
        letterSpacing = ComposeValues.textUnit(letterSpacing),
        lineHeight = ComposeValues.textUnit(lineHeight),
    )
}
