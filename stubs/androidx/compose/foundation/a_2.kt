// Stand-in for the shrunk Compose background/clickable modifier helpers, called from Java with the
// colour as a raw long. clickable's mask marks defaulted parameters (bit 0: enabled, bit 1: label),
// so a masked `enabled` placeholder gives the real default, true.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import composekit.ComposeValues

@Suppress("ClassName")
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(ComposeValues.color(color), shape)

    @JvmStatic
    fun c(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )
}
