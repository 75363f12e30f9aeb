// Added helper: the Compose modifiers the compiled Java code calls with raw values (a colour as a
// long, Dp values as floats, clickable's default mask), handing on to the real modifiers.
package composekit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object Modifiers {
    @JvmField
    val fillMaxWidth: Modifier = Modifier.fillMaxWidth()

    @JvmField
    val fillMaxSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(ComposeValues.color(color), shape)

    /** The mask marks defaulted parameters (bit 0: enabled, bit 1: label), so a masked `enabled` gives the default, true. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Unlike the Modifier.width extension, this takes no modifier and always starts a new chain
     * from Modifier.
     */
    @JvmStatic
    fun width(width: Float): Modifier = Modifier.width(width.dp)
}
