// Stand-in for the renamed Compose RoundedCornerShape(dp) factory (called from Java with an int dp).
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object RoundedShapes {
    @JvmStatic
    fun rounded(radius: Int): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
