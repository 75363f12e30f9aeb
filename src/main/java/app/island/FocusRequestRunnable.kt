package app.island

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.focus.FocusRequester

/**
 * Moves the focus into the overlay's input and shows the keyboard for it.
 */
class FocusRequestRunnable(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val overlay: IslandOverlay,
) : Runnable {
    override fun run() {
        focusRequester.requestFocus()
        val view = overlay.view
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, 0)
    }
}
