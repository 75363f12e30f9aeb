// Stand-in for a renamed holder of the chat input's colours (packed Color values; the original values
// are not in the code: dark text, grey hint, white surface, light-grey disabled) and Color.copy(alpha).
package graphics

import androidx.compose.ui.graphics.Color

object Palette {
    @JvmField val TEXT: Long = Color(0xFF333333).value.toLong()
    @JvmField val HINT: Long = Color(0xFF999999).value.toLong()
    @JvmField val SURFACE: Long = Color.White.value.toLong()
    @JvmField val DISABLED: Long = Color(0xFFCCCCCC).value.toLong()

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Colors.withAlpha(color, alpha)
}
