/*
 * Holds the consent layout's views, which the caller finds and passes in. getRoot exposes the
 * LinearLayout to code written against the ViewBinding interface.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of the privacy consent layout: agree (confirm), message and disagree (cancel). */
public final class ChoiceDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView confirmView;
    public final TextView messageView;
    public final TextView cancelView;

    /**
     * Stores the confirm, message and cancel views exactly as given, with no null check.
     */
    public ChoiceDialogBinding(LinearLayout root, TextView confirm, TextView message, TextView cancel, int kind) {
        this.root = root;
        this.confirmView = confirm;
        this.messageView = message;
        this.cancelView = cancel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
