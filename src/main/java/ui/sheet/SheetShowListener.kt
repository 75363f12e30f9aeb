/*
 * Runs when the sheet dialog appears. It finds the sheet container, makes it undraggable and fully
 * expanded with the collapsed state skipped, and gives it a touch listener. It then sets a key
 * listener on the dialog, bound to the hosting fragment.
 */
package ui.sheet

import com.norrivio.joyisland.R
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(
    val dialog: BottomSheetDialog,
    val fragment: BaseBottomSheetFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The container is looked up on the dialog passed to onShow; if it is not found, only the
        // key listener is set.
        val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // With dragging off, the sheet cannot be swiped down, so it closes only through code
            // such as dismiss().
            behavior.isDraggable = false
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            it.setOnTouchListener(SheetTouchListener())
        }

        dialog.setOnKeyListener(SheetKeyListener(fragment))
    }
}
