/*
 * Inflates or binds the one-tap login page and checks that its button, age-rating text and title
 * bar are all present. The title bar is bound through its own binding, which runs the same check
 * on its back button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.chat.query.TitleBarBinding;

import com.norrivio.joyisland.R;

/** Binding of login_sheet, the one-tap login page. */
public final class LoginSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView oneTapButton;
    public final TextView ageRating;
    public final TitleBarBinding titleBar;

    private LoginSheetBinding(LinearLayout rootView, TextView oneTapButton, TextView ageRating, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.oneTapButton = oneTapButton;
        this.ageRating = ageRating;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand, so parent must not be
        // null when attachToParent is true.
        View view = inflater.inflate(R.layout.login_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LoginSheetBinding bind(View view) {
        // id always holds the last id looked up, so the error names the first missing view. For
        // example, if the button is present but the age-rating text is absent, the error reports
        // login_age_rating.
        int id = R.id.login_one_tap;
        TextView oneTapButton = view.findViewById(id);
        if (oneTapButton != null) {
            id = R.id.login_age_rating;
            TextView ageRating = view.findViewById(id);
            if (ageRating != null) {
                id = R.id.title_bar;
                View titleBar = view.findViewById(id);
                if (titleBar != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    return new LoginSheetBinding((LinearLayout) view, oneTapButton, ageRating, TitleBarBinding.bind(titleBar));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
