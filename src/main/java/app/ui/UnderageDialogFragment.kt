/*
 * Presents a notice dialog built from the age_dialog layout, marked not cancelable and not
 * closable by outside touch, with a BackKeyListener key listener. onCreateDialog fills the message
 * and button label from arguments with built-in defaults. onStart clears the window background.
 * Through the DialogAction interface, onDialogButton runs the onConfirm callback.
 */
package app.ui

import com.norrivio.joyisland.R
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.island.DispatchFunction
import listeners.ClickListener
import listeners.DialogAction

class UnderageDialogFragment : DialogFragment(), DialogAction {
    @JvmField
    var binding: DispatchFunction? = null

    /** Run by the button before the dialog closes (the minors' play-time prompt continues the login). */
    @JvmField
    var onConfirm: Function0<*>? = null

    /**
     * Does nothing when onConfirm is null, and the callback's return value is ignored.
     */
    override fun onDialogButton() {
        onConfirm?.invoke()
    }
    override fun onStart() {
        super.onStart()
        // Ensure background is transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val confirmation = Dialog(requireContext())
        val view = LayoutInflater.from(context).inflate(R.layout.age_dialog, null, false)
        confirmation.setContentView(view)
        confirmation.setCancelable(false)
        confirmation.setCanceledOnTouchOutside(false)
        confirmation.setOnKeyListener(BackKeyListener(1))
        // A missing arg_content or arg_btn_text falls back to the built-in message and label.
        val message = arguments?.getString("arg_content") ?: "本游戏不支持18周岁以下用户使用，感谢您的理解。"
        val btnText = arguments?.getString("arg_btn_text") ?: "确定"
        // Both lookups use !!, so a layout missing either id fails at creation with
        // NullPointerException.
        val msgView = view.findViewById<TextView>(R.id.tv_dialog_message)!!
        msgView.text = message
        val btn = view.findViewById<TextView>(R.id.btn_dialog_confirm)!!
        btn.text = btnText
        btn.setOnClickListener(ClickListener(8, this))
        return confirmation
    }
}
