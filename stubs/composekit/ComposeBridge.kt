// Added helper for the Compose stand-ins in stubs/: runs composable content with the composer the
// decompiled Java hands over (a composable lambda is a (Composer, Int) -> Unit function).
package composekit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ComposeBridge {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun run(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
