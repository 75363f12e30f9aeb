package app.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import app.databinding.LoginSheetBinding
import com.umeng.umverify.UMVerifyHelper
import login.LoginViewModel
import login.PhoneVerifyLoginResult

/**
 * One-tap login page: the verify service yields a token for the device's number, which is signed
 * in through native/signin_by_umeng. PhoneVerifyObserver handles the reply; with no phone data it
 * falls back to the SMS login page. Back pressed twice within 2 s moves the task to the back.
 */
class LoginFragment : BaseSheetFragment<LoginSheetBinding>() {

    @JvmField
    val viewModel: Lazy<LoginViewModel> = viewModels()

    @JvmField
    var verifyHelper: UMVerifyHelper? = null

    // Time of the last back press, for the press-again-to-exit check.
    @JvmField
    var timestamp: Long = 0L

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): LoginSheetBinding =
        LoginSheetBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        postDismiss()
    }

    override fun setupViews() {
        baseBinding.backIcon.visibility = View.GONE
        baseBinding.closeIcon.visibility = View.GONE
        baseBinding.toolbar.visibility = View.GONE
        binding.oneTapButton.setOnClickListener(ExitClickListener(this, 0))
        binding.titleBar.backButton.setOnClickListener(ExitClickListener(this, 1))
        binding.ageRating.setOnClickListener(ExitClickListener(this, 2))
        (parentDialog.dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    ExitClickListener(this@LoginFragment, 1).onClick(binding.root)
                }
            })
    }

    override fun observeData() {
        viewModel.value.umengLoginLiveData.observe(viewLifecycleOwner) { PhoneVerifyObserver(this, 0).invoke(it) }
        viewModel.value.phoneLiveData.observe(viewLifecycleOwner) { PhoneVerifyObserver(this, 1).invoke(it) }
    }

    /** Opens the verify page and signs the token in; no token means no phone data. */
    fun startAuthLogin() {
        val helper = verifyHelper ?: UMVerifyHelper().also { verifyHelper = it }
        AnalyticsTracker.trackPageStart(context, "Event_View_QuickLogin")
        helper.getLoginToken(object : UMVerifyHelper.TokenListener {
            override fun onTokenSuccess(token: String) {
                viewModel.value.signInUmeng(token)
            }

            override fun onTokenFailed(reason: String) {
                // Mask 28: no data, so PhoneVerifyObserver opens the SMS login page.
                viewModel.value.umengLoginLiveData.setValue(PhoneVerifyLoginResult(null, reason, null, null, null, 28))
            }
        })
    }
}
