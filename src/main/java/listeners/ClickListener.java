/*
 * One OnClickListener class serves several dialogs. The constructor fixes kind and target, and
 * onClick branches on kind each time, casting target to the type that kind expects. A kind paired
 * with the wrong target surfaces as a ClassCastException on click, not at construction.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.InputLimitDialog;

/**
 * Dialog button listener. With a kind, target is the dialog the button closes: 4 an InputLimitDialog
 * (closes only once its confirm icon is selected, which hands the text on), any other kind a
 * DialogFragment, whose own DialogAction runs first (9 the real-name dialog reports the refusal);
 * 10 the youth-mode warning asks to unlock and stays open (the unlock closes it). Built from a
 * fragment and a dialog, it closes that dialog.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Dialog dialog;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.dialog = null;
    }

    public ClickListener(Fragment fragment, Dialog dialog) {
        // -1 marks the fragment-and-dialog form; target keeps the fragment, but a click uses only
        // dialog.
        this.kind = -1;
        this.target = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case -1:
                dialog.dismiss();
                return;
            case 4: {
                InputLimitDialog input = (InputLimitDialog) target;
                // While the icon is unselected, the click is ignored and the dialog stays open.
                if (input.iconView.isSelected()) {
                    input.dismiss();
                }
                return;
            }
            case 10:
                ((DialogAction) target).onDialogButton();
                return;
            default:
                // The action runs before dismiss, so it still sees the dialog open; a target that
                // is not a DialogAction is only dismissed.
                if (target instanceof DialogAction) {
                    ((DialogAction) target).onDialogButton();
                }
                ((DialogFragment) target).dismiss();
        }
    }
}
