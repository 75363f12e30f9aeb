/*
 * Builds a dialog that neither back nor an outside touch can cancel, from layout
 * f_2lobby_feedback_dialog: a title, two text fields, and cancel and send icons. Cancel is wired
 * to ClickListener kind 9, and send hands both fields to ActionClickListener kind 1.
 * onDialogButton, from DialogAction, passes the fragment to onCancel.
 */
package app.ui

import com.norrivio.joyisland.R
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.comment.ActionClickListener
import app.core.RealNameVerifier
import app.island.MultiCallback
import listeners.ClickListener
import listeners.DialogAction

class RealNameAuthDialogFragment : DialogFragment(), DialogAction {

    @JvmField
    var onCancel: MultiCallback? = null

    @JvmField
    var verifier: RealNameVerifier? = null

    /** Cancel: the refusal is reported before the dialog closes. */
    override fun onDialogButton() {
        // Does nothing when onCancel is unset; this method itself never dismisses the dialog.
        onCancel?.invoke(this)
    }

    override fun onStart() {
        // Runs after onCreateDialog, so the dialog's window exists by now; the safe calls skip the
        // step when there is no dialog.
        super.onStart()
        // 1. 移除Dialog默认背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with no theme argument, so the context's default dialog theme applies;
        // the inflated view becomes its whole content.
        val dialog = Dialog(requireContext())
        // Inflated without a parent, so the root's layout parameters come from no container.
        val view = LayoutInflater.from(context).inflate(R.layout.f_2lobby_feedback_dialog, null, false)
        dialog.setContentView(view)
        // Neither back nor an outside touch cancels it. Key events go to BackKeyListener(3).
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(3))
        // Can be null. TextView shows a null text as empty.
        val desc = arguments?.getString("arg_desc")
        // The title, cancel and send views must exist in the layout, and !! throws if one is
        // missing. The two EditText views are passed on even when null.
        val title = view.findViewById<TextView>(R.id.native_debug_help_return)!!
        val nameEdit = view.findViewById<EditText>(R.id.comment_edit)
        val idCardEdit = view.findViewById<EditText>(R.id.comment_edit_des)
        val cancel = view.findViewById<ImageView>(R.id.comment_cancel_tv)!!
        val send = view.findViewById<ImageView>(R.id.comment_send_tv)!!
        title.setText(desc)
        cancel.setOnClickListener(ClickListener(9, this))
        // The send listener gets both EditText views and the fragment, not their text at this
        // moment.
        send.setOnClickListener(ActionClickListener(nameEdit, idCardEdit, this, 1))
        return dialog
    }
}
