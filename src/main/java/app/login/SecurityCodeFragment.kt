package app.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.chat.query.TitleBarBinding
import app.core.AppUtils
import app.core.UserSession
import app.databinding.SecurityCodeBinding
import com.norrivio.joyisland.view.widget.SecurityCodeView
import login.LoginViewModel

/**
 * Page for entering the SMS code. The phone number comes from the "phone_number" argument.
 */
class SecurityCodeFragment : BaseSheetFragment<SecurityCodeBinding>(){

    val viewModel: LoginViewModel by viewModels()
    var phoneNumber: String? = null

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
                    // The title view is only checked, not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.security_code_tip
                        val tipText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tipText != null) {
                            id = R.id.title_bar
                            val titleBarView = ViewBindings.findChildViewById<View>(view, id)
                            if (titleBarView != null) {
                                // title_bar is an included layout, so it gets its own binding.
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
        // Read here, after setupViews has installed its listeners. Those listeners read
        // phoneNumber only when clicked, by which time it is set. A missing argument leaves it
        // null, and the template then shows the text "null".
        phoneNumber = arguments?.getString("phone_number")

        binding.phoneText.text = "验证码发送至$phoneNumber"

        // Positive values show the countdown, e.g. 42 gives "42s", and disable the button. Zero or
        // less re-enables it with the resend label.
        viewModel.countdownSeconds.observe(viewLifecycleOwner, { seconds ->
            if (seconds > 0) {
                binding.resendButton.isEnabled = false
                binding.resendButton.isSelected = true
                binding.resendButton.text = "${seconds}s"
                binding.resendButton.setOnClickListener(null)
            } else {
                binding.resendButton.isEnabled = true
                binding.resendButton.isSelected = true
                binding.resendButton.text = "重新发送"
            }
        })
        // Only reports the resend result. The countdown state comes from countdownSeconds.
        viewModel.sendSmsLiveData.observe(viewLifecycleOwner, { response ->
            response.onSuccess {
                Toast.makeText(
                    requireContext(),
                    "重新发送成功",
                    Toast.LENGTH_SHORT
                ).show()
            }.onFailure {
                Toast.makeText(
                    requireContext(),
                    "重新发送失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        viewModel.smsLoginLiveData.observe(viewLifecycleOwner, { response ->
            response.onSuccess {
                Toast.makeText(requireContext(), "登录成功", Toast.LENGTH_SHORT).show()
                val acid = UserSession.token
                AppUtils.savePref("", "acid", acid.toString())
                AppUtils.savePref("", "last_phone", acid.toString())
                UserSession.clear(acid)
                UserSession.loadFromCache(acid)
                UserSession.loadFromCache(null)
                parentDialog.dismiss()
            }.onFailure {
                Toast.makeText(requireContext(), "验证失败", Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.phoneLiveData.observe(viewLifecycleOwner, { response ->
            response.onSuccess {
            }.onFailure {
            }
        })
        // Started after the observers are registered, so the countdown ticks reach the button.
        viewModel.startCountdown()
    }

    override fun setupViews() {
        baseBinding.backIcon.visibility = View.GONE
        baseBinding.toolbar.visibility = View.GONE
        parentDialog.dismissPending = true
        parentDialog.setWindowFlags(false)
        binding.resendButton.isSelected = true
        binding.resendButton.text = "重新发送"

        // Only a complete 6-character code sends the login request. Shorter input is ignored.
        binding.codeView.setInputCompleteListener {
            if (it.length == 6) {
                viewModel.smsLogin(phoneNumber, it)
            }
        }

        binding.resendButton.setOnClickListener {
            viewModel.sendSms(phoneNumber)
        }

        binding.titleBar.backButton.setOnClickListener {
            parentDialog.switchToPreviousFragment()
        }
    }


}
