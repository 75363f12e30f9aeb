/*
 * Shows a confirmation page in the bottom sheet. inflateBinding checks four views of confirm_sheet
 * but keeps only the two buttons, and setupViews sets the title and routes clicks either to
 * MinorsProtectionClickListener or to dismissing the sheet.
 */
package app.login

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.norrivio.joyisland.R
import app.databinding.ConfirmSheetBinding

class ConfirmSheetFragment : BaseSheetFragment<ConfirmSheetBinding>(){

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ): ConfirmSheetBinding {
        val view = inflater.inflate(R.layout.confirm_sheet, container, false)
        // id follows each lookup in turn, so if confirm_message is missing the exception names it,
        // even though that view and confirm_hint are only checked for presence.
        var id = R.id.confirm_positive_button
        val positiveButton = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (positiveButton != null) {
            id = R.id.confirm_message
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.confirm_negative_button
                val negativeButton = ViewBindings.findChildViewById<TextView>(view, id)
                if (negativeButton != null) {
                    id = R.id.confirm_hint
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        return ConfirmSheetBinding(view as NestedScrollView, positiveButton, negativeButton)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * title must be set here, before the base class applies it. The positive button goes on to
     * the youth-mode password page, the hint opens the minors-protection document, the negative
     * button closes the sheet.
     */
    override fun setupViews() {
        title = getString(R.string.confirm_title)

        // One listener class serves both views; the second argument picks the action, 1 for the
        // positive button and 0 for the hint.
        binding.positiveButton.setOnClickListener(MinorsProtectionClickListener(this, 1))
        binding.hint.setOnClickListener(MinorsProtectionClickListener(this, 0))

        binding.negativeButton.setOnClickListener {
            parentDialog.dismiss()
        }
    }


}
