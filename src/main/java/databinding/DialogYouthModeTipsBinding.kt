/*
 * Works like the game activity binding: the root is cast to FrameLayout and the close and i_got_it
 * TextViews are found once. A missing id throws NullPointerException, and inflate attaches
 * nothing, leaving the caller to add the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.norrivio.joyisland.R

/** View binding of layout dialog_youth_mode_tips (daily youth-mode tip over the game). */
class DialogYouthModeTipsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val close: TextView,
    @JvmField val iGotIt: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogYouthModeTipsBinding =
            bind(inflater.inflate(R.layout.dialog_youth_mode_tips, null, false))

        @JvmStatic
        fun bind(view: View): DialogYouthModeTipsBinding = DialogYouthModeTipsBinding(
            view as FrameLayout,
            view.findViewById<TextView>(R.id.close)!!,
            view.findViewById<TextView>(R.id.i_got_it)!!
        )
    }
}
