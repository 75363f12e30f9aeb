/*
 * A fun interface, so Kotlin callers can pass a lambda that takes the view and its position.
 */
package callback

import android.view.View

/** Click on one image of a MultiImageViewLayout: the image view and its position. */
fun interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
