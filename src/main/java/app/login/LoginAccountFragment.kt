/*
 * Shows the page for logging in with a stored account. onViewCreated fills in the account shown,
 * observeData resets UserSession.loginType and listens to the activity-wide token refresh and to
 * phoneBindLiveData, and setupViews hides the base header and routes clicks to
 * AccountLoginClickListener actions. The listeners and observers are separate classes that reach
 * back through the @JvmField members, so accountShown, accountViewModel and viewModelLazy are
 * their shared state. postDismiss runs from both setupViews and onResume, so the window flags are
 * cleared again whenever the page comes back.
 */
package app.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.norrivio.joyisland.R
import app.chat.query.TitleBarBinding
import app.core.AppUtils
import app.core.LoginType
import app.core.UserSession
import app.databinding.LoginAccountBinding
import app.profile.AccountViewModel
import com.makeramen.roundedimageview.RoundedImageView
import login.LoginViewModel

class LoginAccountFragment : BaseSheetFragment<LoginAccountBinding>() {

    @JvmField
    val accountViewModel: Lazy<AccountViewModel> = activityViewModels()
    /**
     * loginViewModel is delegated to this same Lazy, so the click listeners and this class share
     * one fragment-scoped LoginViewModel, separate from the activity-scoped AccountViewModel.
     */
    @JvmField
    val viewModelLazy: Lazy<LoginViewModel> = viewModels()
    private val loginViewModel: LoginViewModel by viewModelLazy
    // Set while the token refresh started by the login button is pending.
    @JvmField
    var accountShown = false

    override fun onResume() {
        super.onResume()
        postDismiss()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ): LoginAccountBinding {
        val view = inflater.inflate(R.layout.login_account_sheet, container, false)
        // id is advanced before each lookup so the exception names the first missing view. The
        // avatar and its frame are only checked for presence, and title_bar is bound through
        // TitleBarBinding.
        var id = R.id.login_account_login_button
        val loginButton = ViewBindings.findChildViewById<TextView>(view, id)
        if (loginButton != null) {
            id = R.id.login_account_switch
            val switchAccount = ViewBindings.findChildViewById<TextView>(view, id)
            if (switchAccount != null) {
                id = R.id.login_account_arrow
                val accountArrow = ViewBindings.findChildViewById<TextView>(view, id)
                if (accountArrow != null) {
                    id = R.id.login_account_other_login
                    val otherLogin = ViewBindings.findChildViewById<TextView>(view, id)
                    if (otherLogin != null) {
                        id = R.id.login_account_avatar
                        if (ViewBindings.findChildViewById<RoundedImageView>(view, id) != null) {
                            id = R.id.login_account_avatar_frame
                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                id = R.id.login_account_welcome
                                val welcomeText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (welcomeText != null) {
                                    id = R.id.login_account_text
                                    val accountText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (accountText != null) {
                                        id = R.id.title_bar
                                        val titleBarView = ViewBindings.findChildViewById<View>(view, id)
                                        if (titleBarView != null) {
                                            val titleBar = TitleBarBinding.bind(titleBarView)
                                            return LoginAccountBinding(
                                                view as ConstraintLayout, loginButton, switchAccount,
                                                accountArrow, otherLogin, welcomeText, accountText, titleBar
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
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * super runs setupViews and observeData first, so the account text and visibilities set here
     * come after the listeners are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes UserSession.userId if it is non-empty, else the masked_account preference. For
        // example, userId "" with a null preference value gives null: the text is empty, the arrow
        // and login button are hidden, and the welcome text is replaced.
        val currentAccount = UserSession.userId
            ?.takeIf { it.isNotEmpty() }
            ?: AppUtils.getPref("", "masked_account") as String?
        val displayAccount = currentAccount.orEmpty()
        Log.i("zdebug_login", "[LoginAccountFragment]: onViewCreated: current account=$currentAccount, displayAccount=$displayAccount")
        binding.accountText.text = displayAccount
        if (currentAccount.isNullOrEmpty()) {
            binding.accountArrow.visibility = View.GONE
            binding.loginButton.visibility = View.GONE
            binding.welcomeText.text = "欢迎登录"
        } else {
            binding.accountArrow.visibility = View.VISIBLE
            binding.loginButton.visibility = View.VISIBLE
        }
    }

    override fun observeData() {
        // Reset on every new view, ahead of any login started from this page.
        UserSession.loginType = LoginType.NONE
        // The LiveData is scoped to the activity, so it is shared with other pages in the same
        // activity. AccountLoginObserver(0) acts only while accountShown is set.
        accountViewModel.value.refreshResult.observe(viewLifecycleOwner) { AccountLoginObserver(this, 0).invoke(it) }
        // Answers the account deletion confirmed in the dialog.
        loginViewModel.phoneBindLiveData.observe(viewLifecycleOwner) { AccountLoginObserver(this, 1).invoke(it) }
    }

    override fun setupViews() {
        baseBinding.backIcon.visibility = View.GONE
        baseBinding.closeIcon.visibility = View.GONE
        baseBinding.toolbar.visibility = View.GONE
        parentDialog.pendingDismiss = true
        postDismiss()
        // 0 logs in with the stored game token, 1 goes to one-tap login, 2 deletes the account, 3
        // opens the TapTap page, anything else the age-rating dialog.
        binding.loginButton.setOnClickListener(AccountLoginClickListener(this, 0))
        // The arrow beside the account runs the same action 0 as the login button.
        binding.accountArrow.setOnClickListener(AccountLoginClickListener(this, 0))
        binding.switchAccount.setOnClickListener(AccountLoginClickListener(this, 1))
        binding.deleteAccount.setOnClickListener(AccountLoginClickListener(this, 2))
        binding.tapPage.setOnClickListener(AccountLoginClickListener(this, 3))
        binding.ageRating.setOnClickListener(AccountLoginClickListener(this, 4))

        // Clearing userId makes the account lookup fall back to the masked_account preference if
        // this page is built again; PhoneLoginFragment is then handed to showInitialFragment.
        binding.otherLogin.setOnClickListener {
            UserSession.userId = null
            parentDialog.showInitialFragment(PhoneLoginFragment())
        }

        // This back button is in the page's own title bar, because setupViews hides the base back
        // icon and toolbar.
        binding.titleBar.backButton.setOnClickListener {
            parentDialog.switchToPreviousFragment()
        }
    }
}
