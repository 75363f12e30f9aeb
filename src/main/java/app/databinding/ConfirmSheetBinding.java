/*
 * Holds the root and buttons of the youth-mode page. The hint view is found under the root rather
 * than passed in.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of confirm_sheet, the youth-mode offer page; hint is the minors-protection link. */
public final class ConfirmSheetBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final LinearLayout positiveButton;
    public final TextView negativeButton;
    public final TextView hint;

    public ConfirmSheetBinding(NestedScrollView rootView, LinearLayout positiveButton, TextView negativeButton) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        // This is a plain lookup, so hint is null when the layout lacks the id; nothing is thrown
        // here.
        this.hint = rootView.findViewById(R.id.confirm_hint);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
