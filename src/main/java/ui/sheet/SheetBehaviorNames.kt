package ui.sheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The shrunk name the sheet code uses for [BottomSheetBehavior.setDraggable]. */
fun BottomSheetBehavior<*>.F(draggable: Boolean) {
    isDraggable = draggable
}
