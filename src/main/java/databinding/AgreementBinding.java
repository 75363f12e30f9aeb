/*
 * Extends binding.AgreementBinding, a same-named class in another package, and exposes the root
 * NestedScrollView again as contentView.
 */
package databinding;

import androidx.core.widget.NestedScrollView;

/** agreement_sheet's binding as the deletion reply reads it: contentView is the root. */
public abstract class AgreementBinding extends binding.AgreementBinding {
    public final NestedScrollView contentView;

    protected AgreementBinding(NestedScrollView rootView) {
        super(rootView);
        this.contentView = rootView;
    }
}
