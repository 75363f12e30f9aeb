/*
 * Keeps the agreement sheet's root scroll view for subclasses; container is final and set once, in
 * the constructor.
 */
package binding;

import androidx.core.widget.NestedScrollView;

/** agreement_sheet's binding as the logout steps read it: container is the root. */
public abstract class AgreementBinding {
    public final NestedScrollView container;

    protected AgreementBinding(NestedScrollView rootView) {
        this.container = rootView;
    }
}
