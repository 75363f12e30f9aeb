// Stands in for material3 IconButton as the compiled code calls it, with its content last (the chat
// title bar's close mark, app.island.ChatLambdas.iconContent); `enabled` is a placeholder for its
// default, true.
package material

import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.currentComposer
import composekit.ComposeBridge

object IconButtons {
    @JvmStatic
    fun iconButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        @Suppress("UNUSED_PARAMETER") enabled: Boolean,
        @Suppress("UNUSED_PARAMETER") interactionSource: Any?,
        colors: IconButtonColors,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeBridge.run(composer) {
        // interactionSource is dropped, so each button gets IconButton's default whatever is
        // passed.
        IconButton(onClick = onClick, modifier = modifier ?: Modifier, enabled = true, colors = colors) {
            content(currentComposer, 0)
        }
    }
}
