/*
 * Shows the agreement text in the bottom sheet. inflateBinding builds the binding from
 * agreement_sheet, and setupViews turns each occurrence of the two link titles in that text into a
 * clickable span and wires the confirm and cancel buttons. observeData passes each
 * phoneBindLiveData value to MultiCallback(5, this). Both view model properties use the fragment's
 * own ViewModelStore, so they resolve to one LoginViewModel instance.
 */
package app.login

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.norrivio.joyisland.R
import app.core.UserSession
import app.databinding.AgreementBinding
import app.island.MultiCallback
import login.LoginViewModel
import java.util.regex.Pattern

class AgreementFragment : BaseSheetFragment<AgreementBinding>() {
    private val loginViewModel: LoginViewModel by viewModels()
    // The same view model, for the Java click handlers.
    @JvmField
    val viewModelLazy: Lazy<LoginViewModel> = viewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ): AgreementBinding {
        val view = inflater.inflate(R.layout.agreement_sheet, container, false)
        // id always holds the ID last looked up, so when a lookup returns null the exception names
        // that first missing view. agreement_buttons is only checked for presence and is not kept
        // in the binding.
        var id = R.id.agreement_buttons
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.agreement_text
            val agreementText = ViewBindings.findChildViewById<TextView>(view, id)
            if (agreementText != null) {
                id = R.id.agreement_confirm
                val confirmButton = ViewBindings.findChildViewById<TextView>(view, id)
                if (confirmButton != null) {
                    id = R.id.agreement_cancel
                    val cancelButton = ViewBindings.findChildViewById<TextView>(view, id)
                    if (cancelButton != null) {
                        return AgreementBinding(view as NestedScrollView, agreementText, confirmButton, cancelButton)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun observeData() {
        // After the deletion: Unity logout, then the session is cleared and login opens.
        loginViewModel.phoneBindLiveData.observe(viewLifecycleOwner) { MultiCallback(5, this).invoke(it) }
    }

    override fun setupViews() {
        title = getString(R.string.agreement_title)
        baseBinding.backIcon.visibility = View.GONE
        parentDialog.pendingDismiss = true
        parentDialog.setWindowFlags(false)
        val fullText = resources.getString(R.string.agreement_big_detail)
        val spannable = SpannableString(fullText)

        // 为每个链接创建 ClickableSpan
        highlightLink("《隐私条款》", fullText, spannable)
        highlightLink("《用户协议》", fullText, spannable)
        binding.agreementText.text = spannable
        // 设置 TextView 可点击
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        // highlightColor is set only while the fragment has a context; otherwise the TextView
        // keeps its default highlight.
        context?. apply {
            binding.agreementText.highlightColor = getColor(R.color.text_completion)
        }

        binding.cancelButton.setOnClickListener {
            parentDialog.dismiss()
        }

        // Asks before the account is deleted.
        binding.confirmButton.setOnClickListener(UnregisterClickListener(this, 0))

    }

    /**
     * Compiles the title itself as a pattern; the bracket characters are not regex metacharacters,
     * so the title matches literally. Every occurrence in fullText gets its own
     * AgreementClickableSpan carrying the title, and a title that never occurs leaves the text
     * plain.
     */
    fun highlightLink(text: String, fullText: String, spannable: SpannableString) {
        val pattern = Pattern.compile(text)
        val matcher = pattern.matcher(fullText)
        while (matcher.find()) {
            val clickableSpan = AgreementClickableSpan(text, this, 0)
            val start = matcher.start()
            val end = matcher.end()
            if (start > -1 && end > 0) {
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
