/*
 * Each image gets its own listener that carries its position; while the layout has no item
 * listener set, clicks do nothing.
 */
package listener

import android.view.View
import com.norrivio.joyisland.view.widget.MultiImageViewLayout

/** Click on the image at [position] of [layout], handed to the layout's item listener. */
class ImageClickListener(private val layout: MultiImageViewLayout, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        layout.mOnItemClickListener?.onItemClick(view, position)
    }
}
