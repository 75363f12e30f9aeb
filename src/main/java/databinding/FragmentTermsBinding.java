/*
 * Adds nothing but a second name: checkImage and the inherited agreementTick refer to the same
 * ImageView, so a change through one shows through the other.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * The phone-number page's binding as the agreement dialog's handler reads it: checkImage is the
 * agreement tick. TermsBinding is the class the page builds.
 */
public abstract class FragmentTermsBinding extends LoginBinding {
    public final ImageView checkImage;

    protected FragmentTermsBinding(ImageView agreementTick, EditText phoneEdit) {
        super(agreementTick, phoneEdit);
        this.checkImage = agreementTick;
    }
}
