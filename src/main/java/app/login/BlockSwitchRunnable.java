package app.login;

import androidx.fragment.app.DialogFragment;

import app.core.AppUtils;
import app.core.UserSession;
import app.ui.DialogHelper;


public final class BlockSwitchRunnable implements Runnable {
    /**
     * True when the switch should only show the value, without calling blockListener or saving
     * anything.
     */
    public final boolean silent;
    public final BlockUserFragment fragment;
    public final boolean checked;

    public BlockSwitchRunnable(boolean silent, BlockUserFragment blockUserFragment, boolean checked) {
        this.silent = silent;
        this.fragment = blockUserFragment;
        this.checked = checked;
    }

    /**
     * Runs after a block or unblock step has finished: it closes the global loading dialog, then
     * updates the block switch. The silent form only moves the switch; the other form moves it
     * with its listener attached and stores the state as a preference.
     */
    @Override
    public final void run() {
        // 关闭全局加载框
        DialogFragment loadingDialog = DialogHelper.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Set back to null after dismissal so later callers that check the field see no open
        // dialog.
        DialogHelper.loadingDialog = null;
        // silent only moves the switch. The listener is removed first so setChecked cannot fire
        // blockListener, then put back.
        if (this.silent) {
            // 仅更新开关状态，不触发监听
            BlockUserFragment blockUserFragment = this.fragment;
            blockUserFragment.getSwitchBlock().setOnCheckedChangeListener(null);
            BlockUserFragment blockUserFragment2 = this.fragment;
            blockUserFragment2.getSwitchBlock().setChecked(this.checked);
            BlockUserFragment blockUserFragment3 = this.fragment;
            blockUserFragment3.getSwitchBlock().setOnCheckedChangeListener(blockUserFragment3.blockListener);
            return;
        }
        BlockUserFragment blockUserFragment4 = this.fragment;
        // The listener stays attached here, so blockListener is called if the checked state
        // changes.
        blockUserFragment4.getSwitchBlock().setChecked(this.checked);
        String str = this.fragment.toBeingId;
        // The key joins "block", the account id and the target id; account "42" and target "7"
        // give "block427", and a null target id is appended as "null".
        AppUtils.putPref("block" + UserSession.getAcid() + str, this.checked);
    }
}
