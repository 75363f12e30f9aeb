// Stands in for the material3 Typography constructor as R8 left it: only bodyLarge given (mask last).
package design

import androidx.compose.material3.Typography
import text.TextStyleSpec

/**
 * mask is ignored, so every style except bodyLarge keeps its Typography default.
 */
class TextStyles(bodyLarge: TextStyleSpec, @Suppress("UNUSED_PARAMETER") mask: Int) {
    @JvmField
    val typography = Typography(bodyLarge = bodyLarge.style)
}
