package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Falls back to a default loading message when no message argument is set.
        val msg = arguments?.getString(ARG_MESSAGE) ?: "加载中..."
        // Bundle.getInt returns 0 for an absent key, so this is null only when arguments is null. A
        // missing icon key still adds an ImageView with resource 0.
        val iconResId = arguments?.getInt(ARG_ICON_RES_ID)

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Padding, icon size and margins are raw pixels, not dp, so they shrink on denser
            // screens.
            setPadding(80, 60, 80, 60)
        }

        if (iconResId != null) {
            val iconView = ImageView(context).apply {
                setImageResource(iconResId)
                val lp = LinearLayout.LayoutParams(120, 120).apply {
                    bottomMargin = 24
                }
                layoutParams = lp
            }
            container.addView(iconView)
        }

        val progress = ProgressBar(context).apply {
            isIndeterminate = true
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = 24
            }
            layoutParams = lp
        }

        val textView = TextView(context).apply {
            text = msg
            textSize = 16f
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
        }

        // Final order is icon (if any), then spinner, then message.
        container.addView(progress)
        container.addView(textView)

        // Not cancelable, so back does not close it and it must be dismissed from code. The
        // fragment's own flag is what DialogFragment applies to the dialog.
        isCancelable = false
        return AlertDialog.Builder(context)
            .setView(container)
            .setCancelable(false)
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_ICON_RES_ID = "arg_icon_res_id"
    }
}
