/*
 * Routes the back key of the sheet's dialog to the fragment's own back handling.
 */
package ui.sheet

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Back on the sheet's dialog goes to the sheet: on release it pops the sheet's page (the last page
 * closes the sheet). Other keys take their usual way.
 */
class SheetKeyListener(private val fragment: BaseBottomSheetFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) fragment.onBackPressed()
        // Both the down and up events of back are consumed, so the dialog's default cancel never
        // runs and one press pops exactly once.
        return true
    }
}
