// Stands in for the renamed Compose FontWeight constants used by theme.TypographyKt.
package font

import androidx.compose.ui.text.font.FontWeight

class FontWeightSpec(@JvmField val weight: FontWeight) {
    companion object {
        @JvmField
        val REGULAR = FontWeightSpec(FontWeight.Normal)
    }
}
