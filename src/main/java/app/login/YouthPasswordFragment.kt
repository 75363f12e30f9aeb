/*
 * Sets up the youth-mode password page. The "from" argument picks the title and is kept in
 * fromSource, the code view's change listener keeps confirm in step with the digit count, and both
 * buttons share one listener class told apart by kind.
 */
package app.login

import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.YouthPasswordBinding

/**
 * Youth-mode password page. Argument "from": "from_unlock" checks the entered password to turn
 * youth mode off, anything else sets a new one (PasswordFragment asks for it again). Confirm is
 * selected once four digits are in.
 */
class YouthPasswordFragment : BaseSheetFragment<YouthPasswordBinding>() {

    /**
     * Public JVM field filled from the "from" argument in setupViews; it is null until then.
     */
    @JvmField
    var fromSource: String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): YouthPasswordBinding =
        YouthPasswordBinding.inflate(inflater, container, false)

    override fun setupViews() {
        fromSource = arguments?.getString("from")
        title = if (fromSource == "from_unlock") "关闭青少年模式" else "设置青少年模式密码"
        binding.passwordInput.changeListener = Runnable {
            // Selected only at exactly four characters; any other length clears the selection
            // again.
            binding.confirmButton.isSelected = binding.passwordInput.editContent.length == 4
        }
        binding.confirmButton.setOnClickListener(PasswordSubmitClickListener(this, 0))
        binding.forgetButton.setOnClickListener(PasswordSubmitClickListener(this, 1))
    }
}
