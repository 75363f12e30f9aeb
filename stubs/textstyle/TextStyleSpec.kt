// Stands in for the Compose TextStyle constructor as R8 left it (value-class parameters passed raw,
// the default mask last: bit 0 color, 1 fontSize, 2 fontWeight, 7 letterSpacing, 17 lineHeight).
package textstyle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import composekit.ComposeValues

/**
 * Reads only mask bits 0, 1, 2, 7 and 17 and drops the Int argument; every other TextStyle
 * property keeps its default.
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
        color = if (mask and 1 == 0) ComposeValues.color(color) else Color.Unspecified,
        fontSize = if (mask and 2 == 0) ComposeValues.textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (mask and 4 == 0) fontWeight else null,
        letterSpacing = if (mask and (1 shl 7) == 0) ComposeValues.textUnit(letterSpacing) else TextUnit.Unspecified,
        lineHeight = if (mask and (1 shl 17) == 0) ComposeValues.textUnit(lineHeight) else TextUnit.Unspecified,
    )
}
