package databinding;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * The phone-number page's binding as LoginClickListener reads it: b is the agreement tick, c the
 * number field. TermsBinding is the class the page builds.
 */
public abstract class LoginBinding {
    public final ImageView b;
    public final EditText c;

    protected LoginBinding(ImageView agreementTick, EditText phoneEdit) {
        this.b = agreementTick;
        this.c = phoneEdit;
    }
}
