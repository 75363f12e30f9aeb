/*
 * Builds a confirmation dialog from an inflated layout. onCreateDialog looks up four required text
 * views, wraps them in a DialogBinding, and fills the title, message and both button labels from
 * the fragment arguments. It then returns a plain Dialog whose content is the binding's root. The
 * confirm and cancel labels get click handlers that are given both this fragment and that dialog.
 * The binding field is set in onCreateDialog and cleared in onDestroyView.
 */
package app.ui

import com.norrivio.joyisland.R
import layouts.DialogBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import ui.ClickHandler
import listeners.ClickListener

class ConfirmDialogFragment : DialogFragment() {

    @JvmField
    var binding: DialogBinding? = null
    @JvmField
    var confirmAction: ConfirmAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 加载自定义布局
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.f_2lobby_dialog_default, null, false)
        // Before each lookup, missingViewId is set to the id about to be searched, so the
        // exception after the chain names the first view that failed. For example, if text3 is
        // absent the message reports text3, not text2.
        var missingViewId = R.id.text2
        val msgTextView = ViewBindings.findChildViewById(view, R.id.text2) as TextView?
        if (msgTextView != null) {
            missingViewId = R.id.text3
            val subMsgTextView = ViewBindings.findChildViewById(view, R.id.text3) as TextView?
            if (subMsgTextView != null) {
                missingViewId = R.id.text
                val title = ViewBindings.findChildViewById(view, R.id.text) as TextView?
                if (title != null) {
                    missingViewId = R.id.cancel_version_text
                    val cancelVersionText = ViewBindings.findChildViewById(view, R.id.cancel_version_text) as TextView?
                    if (cancelVersionText != null) {
                        // Reached only when all four views exist. The root is cast to
                        // LinearLayout, so a layout with any other root type throws
                        // ClassCastException here.
                        binding = DialogBinding(
                            view as LinearLayout,
                            msgTextView,
                            subMsgTextView,
                            title,
                            cancelVersionText
                        )
                        // The button labels come from the binding's confirmView and cancelView,
                        // not from the four lookups above, and are cast to TextView.
                        val confirmText = binding!!.confirmView as TextView
                        val cancelText = binding!!.cancelView as TextView
                        // With no arguments or a missing key, the title and message become empty
                        // and the buttons use the fixed labels below. The text3 view is required
                        // above but gets no text here.
                        val titleText =
                            arguments?.getString("title") ?: ""
                        title.setText(titleText)
                        val msg =
                            arguments?.getString("message") ?: ""
                        msgTextView.setText(msg)
                        val btnText =
                            arguments?.getString("confirmText") ?: "确定"
                        confirmText.setText(btnText)
                        val btnText2 =
                            arguments?.getString("cancelText") ?: "取消"
                        cancelText.setText(btnText2)

                        // A new Dialog is built here instead of the one the base class would
                        // create. The same instance is handed to both click handlers.
                        val confirmation = Dialog(requireContext())
                        confirmation.setContentView((binding!!.rootView as LinearLayout))
                        confirmText.setOnClickListener(ClickHandler(1, this, confirmation))
                        cancelText.setOnClickListener(ClickListener(this, confirmation))
                        return confirmation
                    }
                }
            }
        }
        // Every failed lookup falls through to here. getResourceName turns the tracked id into its
        // full resource name for the exception message.
        val missingId: String = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
