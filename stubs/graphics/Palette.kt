// Stand-in for a renamed holder of the chat input's colours (packed Color values; the original values
// are not in the code: dark text, grey hint, white surface, translucent grey for disabled, which the
// send button uses for its disc and its word alike, so the word still shows) and Color.copy(alpha).
package graphics

import androidx.compose.ui.graphics.Color

object Palette {
    @JvmField val TEXT: Long = Color(0xFF333333).value.toLong()
    @JvmField val HINT: Long = Color(0xFF999999).value.toLong()
    @JvmField val SURFACE: Long = Color.White.value.toLong()
    @JvmField val DISABLED: Long = Color(0x61000000).value.toLong()

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Colors.withAlpha(color, alpha)
}
