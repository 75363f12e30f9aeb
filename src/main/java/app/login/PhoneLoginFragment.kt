/*
 * Runs the phone-number login sheet. setupViews switches the session to SMS login, hides the
 * sheet's header views and builds the agreement text with tappable spans. It also routes the three
 * clickable views to modes 0 to 2 of LoginClickListener. observeData reacts to each sent SMS code
 * through MultiCallback. The parent dialog is marked for pending dismissal, and its window flags
 * are reset during setup and again on every resume.
 */
package app.login

import com.norrivio.joyisland.R
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.chat.query.QueryItemBinding
import app.core.LoginType
import app.core.UserSession
import app.island.MultiCallback
import com.makeramen.roundedimageview.RoundedImageView
import databinding.TermsBinding
import login.LoginViewModel
import java.util.regex.Pattern

class PhoneLoginFragment : BaseSheetFragment<TermsBinding>() {

    private val model: LoginViewModel by viewModels()
    // The same view model, for the Java click handlers.
    @JvmField
    val viewModelLazy: Lazy<LoginViewModel> = viewModels()
    @JvmField
    val viewModel: Lazy<LoginViewModel> = viewModelLazy
    /**
     * Starts null, and no code in this class assigns it.
     */
    @JvmField
    var phoneNumber: String? = null

    override fun onResume() {
        super.onResume()
        // Runs before the window flags are reset, each time the sheet returns to the foreground.
        postDismiss()
        parentDialog.setWindowFlags(false)
    }

    override fun setupViews() {
        UserSession.setLoginType(LoginType.SMS)
        baseBinding.closeIcon.visibility = View.GONE
        baseBinding.icon.visibility = View.GONE
        baseBinding.title.visibility = View.GONE
        parentDialog.pendingDismiss = true
        parentDialog.setWindowFlags(false)

        // Each phrase below must appear verbatim in this text; a phrase that is missing gets no
        // span and raises no error.
        val fullText = resources.getString(R.string.login_terms_text)
        val spannable = SpannableString(fullText)
        // The phrases are the titles of the privacy terms, the user agreement and the children's
        // personal-information rules. Each span carries its own phrase as its key.
        addClickableSpan("隐私条款", fullText, spannable)
        addClickableSpan("用户协议", fullText, spannable)
        addClickableSpan("儿童个人信息保护规则", fullText, spannable)
        binding.agreementTextView.apply {
            text = spannable
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would show but not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Skipped when the fragment has no context, which leaves the default highlight color.
        context?.let { binding.agreementTextView.highlightColor = it.getColor(R.color.login_link_highlight) }

        // ---- 点击事件 ----
        binding.getCodeButton.setOnClickListener(LoginClickListener(this, 0))
        // The code button, the agreement checkbox and the third-party icon use modes 0, 1 and 2 of
        // one listener class.
        binding.agreementCheck.setOnClickListener(LoginClickListener(this, 1))
        binding.thirdPartyBinding.icon.setOnClickListener(LoginClickListener(this, 2))
    }

    /** Marks every occurrence of [pattern] in [text] with a clickable agreement span. */
    fun addClickableSpan(pattern: String, text: String, spannable: SpannableString) {
        // The phrase is compiled as a regular expression, so regex metacharacters would change
        // what matches; the three phrases used here contain none. find() walks left to right
        // without overlap, so a phrase that appears twice gets two spans.
        val matcher = Pattern.compile(pattern).matcher(text)
        while (matcher.find()) {
            // A fresh span is needed per match, because calling setSpan again with the same object
            // moves it instead of adding a second range.
            val span = AgreementClickableSpan(pattern, this, 1)
            val start = matcher.start()
            val end = matcher.end()
            // After a successful find, start is at least 0, so this only filters out a zero-length
            // match at index 0.
            if (start > -1 && end > 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun observeData() {
        // Every code sent shows the "sent" toast and opens the code page for phoneNumber.
        model.sendSmsLiveData.observe(viewLifecycleOwner) { MultiCallback(6, this).invoke(it) }
    }

    override fun inflateBinding(inflater: LayoutInflater, layout: FrameLayout): TermsBinding {
        val view = inflater.inflate(R.layout.terms_sheet, layout, false)
        // id tracks the lookup in progress so the exception names the first missing view. The
        // avatar, avatar frame, title and subtitle are required but are not passed to
        // TermsBinding.
        var id = R.id.terms_avatar
        if (ViewBindings.findChildViewById<RoundedImageView>(view, R.id.terms_avatar) != null) {
            id = R.id.terms_avatar_frame
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.terms_avatar_frame) != null) {
                id = R.id.terms_check
                val agreementCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.terms_check)
                if (agreementCheck != null) {
                    id = R.id.terms_phone
                    val phoneEdit = ViewBindings.findChildViewById<EditText>(view, R.id.terms_phone)
                    if (phoneEdit != null) {
                        id = R.id.terms_get_code
                        val getCodeButton = ViewBindings.findChildViewById<TextView>(view, R.id.terms_get_code)
                        if (getCodeButton != null) {
                            id = R.id.terms_agreement
                            val agreementTextView = ViewBindings.findChildViewById<TextView>(view, R.id.terms_agreement)
                            if (agreementTextView != null) {
                                id = R.id.terms_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.terms_title) != null) {
                                    id = R.id.terms_subtitle
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.terms_subtitle) != null) {
                                        id = R.id.terms_third_party
                                        val thirdPartyView = ViewBindings.findChildViewById<View>(view, R.id.terms_third_party)
                                        if (thirdPartyView != null) {
                                            // The third-party child gets its own nested binding,
                                            // which is why setupViews reaches its icon through
                                            // thirdPartyBinding.
                                            val thirdPartyBinding = QueryItemBinding.bind(thirdPartyView)
                                            return TermsBinding(
                                                view as ConstraintLayout, agreementCheck, phoneEdit,
                                                getCodeButton, agreementTextView, thirdPartyBinding
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
