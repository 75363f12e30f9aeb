/*
 * Abstract, so only subclasses such as TermsBinding create it; the constructor's phoneEdit
 * argument is stored as phoneInput, and both fields are final.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * The phone-number page's binding as LoginClickListener reads it: agreementTick is the agreement tick,
 * phoneInput the number field. TermsBinding is the class the page builds.
 */
public abstract class LoginBinding {
    public final ImageView agreementTick;
    public final EditText phoneInput;

    protected LoginBinding(ImageView agreementTick, EditText phoneEdit) {
        this.agreementTick = agreementTick;
        this.phoneInput = phoneEdit;
    }
}
