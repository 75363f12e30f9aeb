// Stands in for the Compose PaddingValues(start, top, end, bottom) constructor called from Java with
// raw dp floats; `values` is the real PaddingValues.
package layout

import androidx.compose.foundation.layout.PaddingValues as RealPaddingValues
import androidx.compose.ui.unit.dp

class PaddingValues(start: Float, top: Float, end: Float, bottom: Float) {
    @JvmField
    val values: RealPaddingValues = RealPaddingValues(start.dp, top.dp, end.dp, bottom.dp)
}
