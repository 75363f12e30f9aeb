// Stands in for the Compose KeyboardActions constructor as R8 left it: one action (the Send action)
// and the default mask.
package app.splash

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions as RealKeyboardActions

class KeyboardActions(onSend: (KeyboardActionScope) -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int) {
    @JvmField
    val actions = RealKeyboardActions(onSend = { onSend(this) })
}
