/*
 * Holds the views of the login entry page. The buttons and texts arrive from the caller, the title
 * bar comes as its own binding, and three link views are found under the root. Nothing is inflated
 * or checked here, so the caller must inflate the layout and find the views it passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.chat.query.TitleBarBinding;

import com.norrivio.joyisland.R;

/**
 * Binding of login_account_sheet, the login entry page. The delete-account, TapTap-page and
 * age-rating links are looked up here from the root.
 */
public final class LoginAccountBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView loginButton;
    public final TextView switchAccount;
    public final TextView accountArrow;
    public final TextView otherLogin;
    public final TextView welcomeText;
    public final TextView accountText;
    public final TitleBarBinding titleBar;
    public final View deleteAccount;
    public final View tapPage;
    public final View ageRating;

    public LoginAccountBinding(ConstraintLayout rootView, TextView loginButton, TextView switchAccount, TextView accountArrow, TextView otherLogin, TextView welcomeText, TextView accountText, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.switchAccount = switchAccount;
        this.accountArrow = accountArrow;
        this.otherLogin = otherLogin;
        this.welcomeText = welcomeText;
        this.accountText = accountText;
        this.titleBar = titleBar;
        // Plain lookups with no check: each of these three fields is null when the layout lacks
        // its id. They are typed as View, so any kind of view may carry these ids.
        this.deleteAccount = rootView.findViewById(R.id.login_account_delete);
        this.tapPage = rootView.findViewById(R.id.login_account_tap_page);
        this.ageRating = rootView.findViewById(R.id.login_account_age_rating);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
