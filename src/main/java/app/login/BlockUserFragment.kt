package app.login

import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import app.core.AppUtils
import app.core.UserSession
import app.ui.DialogHelper
import binding.BlockUserBinding

/**
 * Report / block page for another player (arguments "toBeingId", "toBeingName"). The block switch
 * starts from the stored "block" + acid + toBeingId flag; changing it shows loading and
 * BlockSwitchRunnable stores the new state. Report asks ConfirmDialogClickListener(0), back
 * pops the page.
 */
class BlockUserFragment : BaseSheetFragment<BlockUserBinding>() {

    @JvmField
    var toBeingId: String? = null

    @JvmField
    val blockListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        DialogHelper.showGlobalLoading(activity)
        binding.container.postDelayed(BlockSwitchRunnable(false, this, isChecked), 500L)
    }

    fun getSwitchBlock(): CompoundButton = binding.switchBlock

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): BlockUserBinding =
        BlockUserBinding.inflate(inflater, container, false)

    override fun setupViews() {
        toBeingId = arguments?.getString("toBeingId")
        val name = arguments?.getString("toBeingName").orEmpty()
        title = "举报/屏蔽"
        binding.nameText.text = name
        val blocked = AppUtils.getPref(false, "block" + UserSession.getAcid() + toBeingId) as Boolean
        // Moves the switch to the stored state without firing blockListener.
        BlockSwitchRunnable(true, this, blocked).run()
        binding.reportButton.setOnClickListener(ConfirmDialogClickListener(this, 0))
        binding.backButton.setOnClickListener(ConfirmDialogClickListener(this, 1))
    }
}
