package app.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.ToastUtils
import binding.YouthPasswordBinding
import com.norrivio.joyisland.unity.UnityCenterController

/**
 * Second youth-mode password page: the password (argument "password") is entered again; when both
 * match, Unity is asked to set it and YouthPasswordCallback carries on.
 */
class PasswordFragment : BaseSheetFragment<YouthPasswordBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): YouthPasswordBinding =
        YouthPasswordBinding.inflate(inflater, container, false)

    override fun setupViews() {
        title = "确认密码"
        binding.hintText.text = "请再次输入密码"
        binding.forgetButton.visibility = View.GONE
        binding.passwordInput.changeListener = Runnable {
            binding.confirmButton.isSelected = binding.passwordInput.editContent.length == 4
        }
        binding.confirmButton.setOnClickListener {
            if (binding.confirmButton.isSelected) {
                val password = arguments?.getString("password").orEmpty()
                if (binding.passwordInput.editContent == password) {
                    UnityCenterController.instance.setYouthPassword(password, YouthPasswordCallback(this, password))
                } else {
                    ToastUtils.showErrorToast(context, "两次输入的密码不一致")
                }
            }
        }
    }
}
