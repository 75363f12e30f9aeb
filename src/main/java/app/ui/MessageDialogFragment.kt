/*
 * Shows a one-button message dialog. onCreateDialog inflates the layout, requires title, content
 * and button views, and wraps them in a MessageDialogBinding. It then fills them from the
 * arg_title, arg_content and arg_btn_text arguments. The returned Dialog is marked not cancelable
 * and not closable by outside touch, and gets a BackKeyListener key listener. onStart clears the
 * window background, and onDestroyView drops the binding.
 */
package app.ui

import com.norrivio.joyisland.R
import bindings.MessageDialogBinding
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import listeners.ClickListener

class MessageDialogFragment : DialogFragment() {

    @JvmField
    var binding: MessageDialogBinding? = null

    override fun onStart() {
        super.onStart()
        // 1. 移除Dialog默认背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.f_2lobby_common_dialog, null, false)
        // missingViewId always holds the id being looked up, so the exception at the end names
        // exactly the first absent view.
        var missingViewId = R.id.f_2lobby_dialog_title
        val title = ViewBindings.findChildViewById(view, R.id.f_2lobby_dialog_title) as TextView?
        if (title != null) {
            missingViewId = R.id.f_2lobby_dialog_content
            val content = ViewBindings.findChildViewById(view, R.id.f_2lobby_dialog_content) as TextView?
            if (content != null) {
                missingViewId = R.id.f_2lobby_dialog_button
                val btnText = ViewBindings.findChildViewById(view, R.id.f_2lobby_dialog_button) as TextView?
                if (btnText != null) {
                    // The root is cast to LinearLayout, so a layout with another root type fails
                    // here with ClassCastException.
                    binding = MessageDialogBinding(view as LinearLayout, title, content, btnText, 0)
                    val dialog = Dialog(requireContext())
                    dialog.setContentView(binding!!.rootView)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOnKeyListener(BackKeyListener(0))
                    val arg_title = arguments?.getString("arg_title") ?: ""
                    val arg_content = arguments?.getString("arg_content") ?: ""
                    val arg_btn_text = arguments?.getString("arg_btn_text") ?: "确定"
                    binding!!.title.setText(arg_title)
                    // An empty or missing title hides the title view, leaving only content and
                    // button. A missing button label falls back to the fixed default above.
                    binding!!.title.visibility = if (arg_title.isEmpty()) View.GONE else View.VISIBLE
                    binding!!.content.setText(arg_content)
                    binding!!.button.setText(arg_btn_text)
                    binding!!.button.setOnClickListener(ClickListener(7, this))
                    return dialog
                }
            }
        }
        // Any failed lookup ends here, and the id's full resource name goes into the exception
        // message.
        val missingId: String = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

}
