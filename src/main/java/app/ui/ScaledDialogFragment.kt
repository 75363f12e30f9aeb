/*
 * Shows the f_2lobby_content_dialog layout in a dialog that is set to cancel on back and on
 * outside touch. onStart then clears the background and sizes the window from the activity's
 * display metrics. The warn button gets a ClickListener built with this fragment.
 */
package app.ui

import com.norrivio.joyisland.R
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import listeners.ClickListener

class ScaledDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // 移除Dialog背景
        val dlg = dialog
        dlg?.window?.setBackgroundDrawable(ColorDrawable(0))

        // The metrics come from the activity's default display, not from the application context.
        val dm = DisplayMetrics()
        activity?.let { activity ->
            @Suppress("DEPRECATION")
            activity.windowManager?.defaultDisplay?.getMetrics(dm)
        }
        // Window becomes 90% of the screen width and 50% of its height: 1080x2340 gives 972x1170.
        // If activity is null, dm stays zeroed and the size is 0x0.
        val widthPixels = (dm.widthPixels * 0.9).toInt()
        val heightPixels = (dm.heightPixels * 0.5).toInt()

        // Runs after super.onStart, when the dialog window exists; if there is no dialog, nothing
        // is sized.
        dialog?.window?.setLayout(widthPixels, heightPixels)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val view = LayoutInflater.from(context).inflate(R.layout.f_2lobby_content_dialog, null, false)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // If the layout lacks the warn button, the !! throws NullPointerException when the dialog
        // is created.
        val btnText = view.findViewById<TextView>(R.id.f_2lobby_dialog_text_warn_btn)!!
        btnText.setOnClickListener(ClickListener(5, this))
        return dialog
    }
}
