// Stand-in for renamed Compose colour constants (packed Color values) and Color.copy(alpha).
package graphics

import androidx.compose.ui.graphics.Color
import composekit.ComposeValues

object Colors {
    @JvmField val white: Long = Color.White.value.toLong()
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val gray: Long = Color.Gray.value.toLong()
    @JvmField val transparent: Long = Color.Transparent.value.toLong()
    @JvmField val unspecified: Long = Color.Unspecified.value.toLong()

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = ComposeValues.color(color).copy(alpha = alpha).value.toLong()
}
