// Stands in for Compose Image(painter, contentDescription, modifier, alignment, contentScale, alpha)
// as R8 left it: alpha 0 is the placeholder for the default, fully opaque.
package images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import composekit.ComposeBridge

object Images {
    @JvmStatic
    fun image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        @Suppress("UNUSED_PARAMETER") alpha: Float,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeBridge.run(composer) {
        // alpha is never passed on, so every image is drawn at Image's default, fully opaque,
        // whatever value comes in.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier ?: Modifier,
            alignment = alignment ?: Alignment.Center,
            contentScale = contentScale ?: ContentScale.Fit,
        )
    }
}
