// Stands in for the Compose SolidColor(color) brush constructor called from Java with a raw colour.
package graphics

import androidx.compose.ui.graphics.SolidColor
import composekit.ComposeValues

class SolidBrush(color: Long) {
    @JvmField
    val brush = SolidColor(ComposeValues.color(color))
}
