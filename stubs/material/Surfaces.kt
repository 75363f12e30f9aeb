// Stands in for material3 Surface(modifier, shape, color, contentColor, shadowElevation, content) as
// R8 left it (tonalElevation and border dropped, colours raw, default mask last: bit 0 modifier,
// 1 shape, 2 color, 3 contentColor, 5 shadowElevation).
package material

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import composekit.ComposeBridge
import composekit.ComposeValues

object Surfaces {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun surface(
        modifier: Modifier?,
        shape: Shape?,
        color: Long,
        contentColor: Long,
        shadowElevation: Float,
        content: Any,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        mask: Int,
    ) = ComposeBridge.run(composer) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val surfaceColor = if (given(2)) ComposeValues.color(color) else MaterialTheme.colorScheme.surface
        Surface(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            shape = if (given(1) && shape != null) shape else RectangleShape,
            color = surfaceColor,
            contentColor = if (given(3)) ComposeValues.color(contentColor) else contentColorFor(surfaceColor),
            shadowElevation = if (given(5)) shadowElevation.dp else 0.dp,
            content = content as @Composable () -> Unit,
        )
    }
}
