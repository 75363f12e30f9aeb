/*
 * Dismisses every DialogFragment the manager holds at the time of the call; other fragments stay,
 * and filtering first gives a separate list to iterate.
 */
package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object FragmentHelper {
    /** Dismisses every dialog and sheet shown in [fm] (login sheets, prompts, loading). */
    @JvmStatic
    fun removeAll(fm: FragmentManager) {
        fm.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
    }
}
