/*
 * Keeps one shared empty Canvas; toNativeCanvas casts a Compose Canvas to AndroidCanvas and
 * returns its a property.
 */
package graphics

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas

@JvmField
val defaultCanvas = Canvas()

fun toNativeCanvas(canvas: androidx.compose.ui.graphics.Canvas): Canvas {
    return (canvas as AndroidCanvas).a
}
