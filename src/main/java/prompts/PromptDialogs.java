/*
 * Delegates to MinorRestrictionDialog's four-argument show with a fixed text and its own tag,
 * MinorRemainTimePrompt, which differs from the restriction notice's tag. onConfirm is passed
 * through unchanged and runs when the button is pressed.
 */
package prompts;

import androidx.fragment.app.FragmentManager;

import restriction.MinorRestrictionDialog;

import kotlin.jvm.functions.Function0;

/**
 * The minors' play-time prompt shown by the login auth step (AppUtils.showAuthDialog,
 * MINOR_REMAIN_TIME): the hours a minor may play, and one button that continues the login.
 * It cannot be cancelled.
 */
public final class PromptDialogs {
    private PromptDialogs() {
    }

    public static void showPrompt(FragmentManager fragmentManager, Function0 onConfirm) {
        MinorRestrictionDialog.show(fragmentManager, "亲爱的玩家，您是未成年用户。根据防沉迷规定，未成年人仅可在周五、周六、周日和法定节假日的20:00至21:00进行游戏，其他时间将无法继续游戏。",
                onConfirm, "MinorRemainTimePrompt");
    }
}
