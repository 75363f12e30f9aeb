// Stands in for renamed Compose FontWeight constants of the chat title bar (values not in the code:
// bold title, semi-bold header).
package uicore

import androidx.compose.ui.text.font.FontWeight as RealFontWeight

class FontWeight(@JvmField val weight: RealFontWeight) {
    companion object {
        @JvmField
        val titleWeight = FontWeight(RealFontWeight.Bold)

        @JvmField
        val headerWeight = FontWeight(RealFontWeight.SemiBold)
    }
}
