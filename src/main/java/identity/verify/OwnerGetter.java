/*
 * Supplier that returns the contact picker fragment it was built with.
 */
package identity.verify;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerGetter extends Lambda implements Function0 {
    /**
     * Read in invoke, but both branches return the same fragment.
     */
    public final int kind;
    public final ContactPickerFragment owner;

    public OwnerGetter(ContactPickerFragment contactPickerFragment, int i) {
        super(0);
        this.kind = i;
        this.owner = contactPickerFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner;
            default:
                return this.owner;
        }
    }
}
