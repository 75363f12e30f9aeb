/*
 * Holds the agreement sheet's text and its confirm and cancel buttons. The scroll view root is
 * also passed to the base class.
 */
package app.databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of agreement_sheet. container and contentView (from the base classes) are the root,
 * the view the delayed logout steps are posted on.
 */
public final class AgreementBinding extends databinding.AgreementBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final TextView agreementText;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public AgreementBinding(NestedScrollView rootView, TextView agreementText, TextView confirmButton, TextView cancelButton) {
        // The root is passed up first, so the base class and this class share one view.
        super(rootView);
        this.rootView = rootView;
        this.agreementText = agreementText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
