/*
 * A touch listener that consumes every event it receives and does nothing else, so event dispatch
 * ends at the view it is set on.
 */
package ui.sheet

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Installed on the sheet frame: touches that no child takes end here, so they neither drag the
 * sheet nor fall through to the views behind it.
 */
class SheetTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
