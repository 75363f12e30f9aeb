/*
 * Wraps the inflated root as a FrameLayout and looks up its two child containers once, so callers
 * read them as fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.norrivio.joyisland.R

/** View binding of layout activity_island_unity (game activity: Unity container, picker container). */
class ActivityIslandUnityBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val unityContainer: FrameLayout,
    @JvmField val avatarPickerContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root gets no layout params from one and the caller must
         * attach it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIslandUnityBinding =
            bind(inflater.inflate(R.layout.activity_island_unity, null, false))

        /**
         * A missing id throws NullPointerException, and a root that is not a FrameLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityIslandUnityBinding = ActivityIslandUnityBinding(
            view as FrameLayout,
            view.findViewById<FrameLayout>(R.id.unity_container)!!,
            view.findViewById<FrameLayout>(R.id.avatar_picker_container)!!
        )
    }
}
