/*
 * A Kotlin object whose JvmStatic helper Java calls as ViewUtils.removeFromParent, without
 * INSTANCE.
 */
package com.norrivio.joyisland.unity

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Takes [view] out of its parent, if it has one. */
    @JvmStatic
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
