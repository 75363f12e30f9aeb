/*
 * Holds the page's views as passed in by the caller and also fills the two parent bindings. The
 * agreement tick is therefore reachable as agreementCheck, agreementTick and checkImage, and the
 * number field as phoneEdit and phoneInput, all the same objects.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.chat.query.QueryItemBinding;

/**
 * Binding of the phone-number page (layout terms_sheet). agreementCheck is the agreement tick (also
 * agreementTick and checkImage), phoneEdit the number field (also phoneInput), getCodeButton the get-code button.
 */
public final class TermsBinding extends FragmentTermsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView agreementCheck;
    public final EditText phoneEdit;
    public final TextView getCodeButton;
    public final TextView agreementTextView;
    public final QueryItemBinding thirdPartyBinding;

    public TermsBinding(ConstraintLayout rootView, ImageView agreementCheck, EditText phoneEdit, TextView getCodeButton, TextView agreementTextView, QueryItemBinding thirdPartyBinding) {
        // super runs first, so the LoginBinding and FragmentTermsBinding fields are set before
        // this class's own; thirdPartyBinding is a nested binding stored as given.
        super(agreementCheck, phoneEdit);
        this.rootView = rootView;
        this.agreementCheck = agreementCheck;
        this.phoneEdit = phoneEdit;
        this.getCodeButton = getCodeButton;
        this.agreementTextView = agreementTextView;
        this.thirdPartyBinding = thirdPartyBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
