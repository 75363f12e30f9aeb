/*
 * Sets a fixed title and message on the final youth-mode sheet page and wires its only button;
 * binding, title and parentDialog all come from the sheet base class.
 */
package app.login

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.TextContentBinding

/** Last youth-mode page: says youth mode is on; the button closes the sheet. */
class TextContentFragment : BaseSheetFragment<TextContentBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): TextContentBinding =
        TextContentBinding.inflate(inflater, container, false)

    override fun setupViews() {
        title = "青少年模式"
        binding.contentText.text = "青少年模式已开启。每日游戏时长与时段将受到限制，关闭时需输入密码。"
        // Dismisses the whole parent sheet instead of going back to an earlier page.
        binding.closeButton.setOnClickListener { parentDialog.dismiss() }
    }
}
