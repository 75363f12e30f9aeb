package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.chat.query.QueryItemBinding;

/**
 * Binding of the phone-number page (layout terms_sheet). loginButton is the agreement tick (also
 * b and checkImage), phoneEdit the number field (also c), agreementButton the get-code button.
 */
public final class TermsBinding extends FragmentTermsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView loginButton;
    public final EditText phoneEdit;
    public final TextView agreementButton;
    public final TextView agreementTextView;
    public final QueryItemBinding thirdPartyBinding;

    public TermsBinding(ConstraintLayout rootView, ImageView loginButton, EditText phoneEdit, TextView agreementButton, TextView agreementTextView, QueryItemBinding thirdPartyBinding) {
        super(loginButton, phoneEdit);
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.phoneEdit = phoneEdit;
        this.agreementButton = agreementButton;
        this.agreementTextView = agreementTextView;
        this.thirdPartyBinding = thirdPartyBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
