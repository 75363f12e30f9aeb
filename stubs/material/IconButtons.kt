// Stands in for material3 IconButton as R8 left it: the content, a constant, was dropped from the call
// (the chat title bar's close mark, app.island.ChatLambdas.iconContent, drawn here the same way);
// `enabled` is a placeholder for its default, true.
package material

import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import composekit.ComposeBridge

object IconButtons {
    @JvmStatic
    fun iconButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        @Suppress("UNUSED_PARAMETER") enabled: Boolean,
        @Suppress("UNUSED_PARAMETER") interactionSource: Any?,
        colors: IconButtonColors,
        @Suppress("UNUSED_PARAMETER") shape: Any?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeBridge.run(composer) {
        IconButton(onClick = onClick, modifier = modifier ?: Modifier, enabled = true, colors = colors) {
            Text("\u2715", fontSize = 20.sp)
        }
    }
}
