/*
 * The login code's name for FragmentHelper.removeAll, which dismisses every DialogFragment held by
 * the manager.
 */
package login

import androidx.fragment.app.FragmentManager
import navigation.FragmentHelper

object LoginDialogs {
    /** Closes every login dialog and sheet in [fm]. */
    fun dismissAll(fm: FragmentManager) = FragmentHelper.removeAll(fm)
}
