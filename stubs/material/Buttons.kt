// Stands in for material3 Button as R8 left it (elevation, border and interactionSource passed as
// defaults; contentPadding as the project's PaddingValues holder).
package material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import composekit.ComposeBridge
import layout.PaddingValues

object Buttons {
    @JvmStatic
    fun button(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Shape,
        colors: ButtonColors,
        @Suppress("UNUSED_PARAMETER") elevation: Any?,
        contentPadding: PaddingValues,
        content: @Composable RowScope.() -> Unit,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ) = ComposeBridge.run(composer) {
        // elevation and mask are not read. Every button gets Button's default elevation, and only
        // a null modifier falls back to Modifier.
        Button(
            onClick = onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            contentPadding = contentPadding.values,
            content = content,
        )
    }
}
