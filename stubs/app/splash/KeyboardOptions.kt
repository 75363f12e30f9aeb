// Stands in for the Compose KeyboardOptions constructor as R8 left it (only the default mask is
// passed): the chat input's options, the Send IME action.
package app.splash

import androidx.compose.foundation.text.KeyboardOptions as RealKeyboardOptions
import androidx.compose.ui.text.input.ImeAction

class KeyboardOptions(@Suppress("UNUSED_PARAMETER") mask: Int) {
    @JvmField
    val options = RealKeyboardOptions(imeAction = ImeAction.Send)
}
