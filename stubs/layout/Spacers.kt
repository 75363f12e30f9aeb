// Stands in for the renamed Compose Spacer(modifier).
package layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composekit.ComposeBridge

object Spacers {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposeBridge.run(composer) { Spacer(modifier) }
}
