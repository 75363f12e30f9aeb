/*
 * Exposes DialogHelper's loading dialog under another name. The property reads and writes
 * DialogHelper.loadingDialog directly, so both names always see one value, and show delegates to
 * showGlobalLoading.
 */
package ui

import androidx.fragment.app.FragmentActivity
import app.ui.DialogHelper
import app.ui.LoadingDialogFragment

/** The global loading dialog under the name the game activity uses: the one DialogHelper tracks. */
object LoadingDialog {
    var dialog: LoadingDialogFragment?
        get() = DialogHelper.loadingDialog
        set(value) {
            DialogHelper.loadingDialog = value
        }

    fun show(activity: FragmentActivity) = DialogHelper.showGlobalLoading(activity)
}
