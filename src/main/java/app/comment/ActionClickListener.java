/*
 * Handles clicks for two kinds of views, chosen by the action code. Action 0 opens a comment input
 * dialog of at most 200 characters for a moment and hands its submit listener the row's position,
 * the adapter and the moment. Any other action reads a name and an ID number from two fields,
 * checks them, and passes them to the dialog's verifier. The three untyped slots are cast on each
 * click to the types that action expects, so the creator must pair the code with matching objects.
 */
package app.comment;

import app.callback.CommentSubmitListener;

import app.model.MomentItem;

import kotlin.text.StringsKt;

import app.core.RealNameVerifier;

import app.ui.RealNameAuthDialogFragment;
import app.ui.InputLimitDialog;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ALL")
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 opens the comment dialog, and every other value runs the
     * real-name form checks.
     */
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter names fit only action 0; for other actions the same slots hold two EditText
     * fields and a RealNameAuthDialogFragment. A mismatched type throws ClassCastException on click.
     */
    public ActionClickListener(Object momentFragment, Object momentViewHolder, Object momentItem, int index) {
        this.action = index;
        this.first = momentFragment;
        this.second = momentViewHolder;
        this.third = momentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String name;
        switch (action) {
            case 0:
                RecyclerView recyclerView;
                CommentAdapter adapter = (CommentAdapter) this.first;
                MomentViewHolder momentViewHolder = (MomentViewHolder) this.second;
                MomentItem momentItem = (MomentItem) this.third;
                // Read at click time rather than bind time, so it follows moves made since
                // binding; it is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                int position = momentViewHolder.getAbsoluteAdapterPosition();
                InputLimitDialog inputDialog = new InputLimitDialog(adapter.requireContext());
                TextView hintView = inputDialog.inputView;
                if (hintView != null) {
                    hintView.setHint("请输入评论");
                }
                inputDialog.autoDismiss = false;
                // Caps the comment at 200 characters; the submit listener is attached only after
                // show().
                inputDialog.setMaxLength(200);
                inputDialog.show();
                inputDialog.listener = new CommentSubmitListener(position, 9, adapter, momentItem);
                return;
            default:
                EditText editText = (EditText) this.first;
                EditText editText2 = (EditText) this.second;
                RealNameAuthDialogFragment dialog = (RealNameAuthDialogFragment) this.third;
                Editable text = editText.getText();
                // Both fields are trimmed, so input of only spaces counts as empty; a null
                // Editable also becomes the empty string.
                if (text == null || (name = text.toString()) == null || (name = StringsKt.trim(name).toString()) == null) {
                    name = "";
                }
                Editable text2 = editText2.getText();
                String idCard = "";
                if (text2 != null) {
                    String idText = text2.toString();
                    if (idText != null) {
                        String trimmedId = StringsKt.trim(idText).toString();
                        if (trimmedId != null) {
                            idCard = trimmedId;
                        }
                    }
                }

                // Checks run in order and stop at the first failure: name, then ID, then an ID of
                // exactly 18 characters; only the character count is checked.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(dialog.requireContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(dialog.requireContext(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
                } else if (idCard.length() != 18) {
                    Toast.makeText(dialog.requireContext(), "请输入有效的18位身份证号码", Toast.LENGTH_SHORT).show();
                } else {
                    // With a verifier set, it receives the dialog, name and ID and decides what
                    // happens next; with none, the dialog just closes and the input is dropped.
                    RealNameVerifier realNameVerifier = dialog.verifier;
                    if (realNameVerifier != null) {
                        realNameVerifier.invoke(dialog, name, idCard);
                    } else {
                        dialog.dismiss();
                    }
                }
                return;
        }
    }
}
