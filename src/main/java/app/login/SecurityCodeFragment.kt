/*
 * Runs the SMS code step of login. observeData reads the phone number from the arguments, shows
 * it, attaches four observers to this fragment's own LoginViewModel and then starts the countdown.
 * setupViews wires the code input and the resend and back buttons. A six-character code entered in
 * SecurityCodeView triggers smsLogin with the stored phoneNumber, and the replies come back
 * through the smsLoginLiveData and phoneLiveData observers.
 */
package app.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.norrivio.joyisland.R
import app.chat.query.TitleBarBinding
import app.core.AppUtils
import app.core.UserSession
import app.databinding.SecurityCodeBinding
import com.norrivio.joyisland.view.widget.SecurityCodeView
import login.LoginViewModel

class SecurityCodeFragment : BaseSheetFragment<SecurityCodeBinding>(){

    val viewModel: LoginViewModel by viewModels()
    /**
     * Filled from the phone_number argument in observeData, which runs after setupViews, so the
     * input listener reads it when a code is completed rather than when the listener is
     * registered.
     */
    @JvmField
    var phoneNumber: String? = null

    /**
     * Clears the window flags at once, and postDismiss clears them again after the current
     * callback, each time the page resumes.
     */
    override fun onResume() {
        super.onResume()
        postDismiss()
        parentDialog.setWindowFlags(false)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ): SecurityCodeBinding {
        val view = inflater.inflate(R.layout.security_code_sheet, container, false)
        // id names the first missing view in the exception, and security_code_title is only
        // checked for presence, not stored.
        var id = R.id.security_code_view
        val codeView = ViewBindings.findChildViewById<SecurityCodeView>(view, id)
        if (codeView != null) {
            id = R.id.security_code_resend
            val resendButton = ViewBindings.findChildViewById<TextView>(view, id)
            if (resendButton != null) {
                id = R.id.security_code_phone
                val phoneText = ViewBindings.findChildViewById<TextView>(view, id)
                if (phoneText != null) {
                    id = R.id.security_code_title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.security_code_tip
                        val tipText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tipText != null) {
                            id = R.id.title_bar
                            val titleBarView = ViewBindings.findChildViewById<View>(view, id)
                            if (titleBarView != null) {
                                val titleBar = TitleBarBinding.bind(titleBarView)
                                return SecurityCodeBinding(
                                    view as ConstraintLayout, codeView, resendButton,
                                    phoneText, tipText, titleBar
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun observeData() {
        phoneNumber = arguments?.getString("phone_number")

        binding.phoneText.text = "验证码发送至$phoneNumber"

        // The countdown drives the resend button, a resent code shows the "sent" toast and starts
        // the countdown again, the login reply goes to a prompt, the auth dialog or the
        // restriction dialog, and a minor's login starts the play-time check.
        viewModel.countdownSeconds.observe(viewLifecycleOwner) { SmsLoginObserver(this, 0).invoke(it) }
        viewModel.sendSmsLiveData.observe(viewLifecycleOwner) { SmsLoginObserver(this, 1).invoke(it) }
        viewModel.smsLoginLiveData.observe(viewLifecycleOwner) { SmsLoginObserver(this, 2).invoke(it) }
        viewModel.phoneLiveData.observe(viewLifecycleOwner) { SmsLoginObserver(this, 3).invoke(it) }
        // Started after all four observers are attached, so the countdown values reach
        // SmsLoginObserver(0).
        viewModel.startCountdown()
    }

    override fun setupViews() {
        baseBinding.backIcon.visibility = View.GONE
        baseBinding.toolbar.visibility = View.GONE
        parentDialog.pendingDismiss = true
        parentDialog.setWindowFlags(false)
        binding.resendButton.isSelected = true
        binding.resendButton.text = "重新发送"

        binding.codeView.setInputCompleteListener {
            // Only a code of exactly six characters is sent; any other length, for example five
            // digits, completes without a request.
            if (it.length == 6) {
                viewModel.smsLogin(phoneNumber, it)
            }
        }

        // Resends only while the button is selected, that is once the countdown is over.
        binding.resendButton.setOnClickListener(SendCodeClickListener(this, 0))

        // Uses the page's own title bar, because the base back icon and toolbar are hidden above.
        binding.titleBar.backButton.setOnClickListener {
            parentDialog.switchToPreviousFragment()
        }
    }


}
