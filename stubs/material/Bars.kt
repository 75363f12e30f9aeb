// Stands in for the renamed material3 Surface used as the chat's top bar (same call as Surfaces.surface).
package material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object Bars {
    @JvmStatic
    fun topBar(
        modifier: Modifier?,
        shape: Shape?,
        color: Long,
        contentColor: Long,
        shadowElevation: Float,
        content: Any,
        composer: Composer,
        changed: Int,
        mask: Int,
    ) = Surfaces.surface(modifier, shape, color, contentColor, shadowElevation, content, composer, changed, mask)
}
