/*
 * Supplier of the view model factory for the contact picker. It resolves the lazily obtained store
 * owner and returns that owner's default factory when the owner provides one, falling back to the
 * fragment's own default factory otherwise; both kind values follow the same steps.
 */
package identity.verify;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0 {
    public final int kind;
    public final ContactPickerFragment owner;
    /**
     * Held as Object but cast to Lazy in invoke; getValue resolves the store owner on first use,
     * so the owner need not exist when this supplier is built.
     */
    public final Object ownerGetter;

    public ViewModelFactoryGetter(ContactPickerFragment contactPickerFragment, Lazy lazy, int i) {
        super(0);
        this.kind = i;
        this.owner = contactPickerFragment;
        this.ownerGetter = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Owners that do not implement HasDefaultViewModelProviderFactory give null here
                // and go straight to the fragment's factory.
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) ((Lazy) this.ownerGetter).getValue();
                HasDefaultViewModelProviderFactory hasDefaultFactory;
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    hasDefaultFactory = (HasDefaultViewModelProviderFactory) storeOwner;
                } else {
                    hasDefaultFactory = null;
                }
                if (hasDefaultFactory != null) {
                    ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultFactory.getDefaultViewModelProviderFactory();
                    // A null factory from the owner also falls through, so the owner's factory is
                    // returned only when it exists.
                    if (defaultViewModelProviderFactory != null) {
                        return defaultViewModelProviderFactory;
                    }
                }
                // The fragment's own factory covers both fallback cases above.
                return this.owner.getDefaultViewModelProviderFactory();
            }
            default: {
                ViewModelStoreOwner storeOwner2 = (ViewModelStoreOwner) ((Lazy) this.ownerGetter).getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
                if (storeOwner2 instanceof HasDefaultViewModelProviderFactory) {
                    hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) storeOwner2;
                } else {
                    hasDefaultViewModelProviderFactory = null;
                }
                if (hasDefaultViewModelProviderFactory != null) {
                    ViewModelProvider.Factory defaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
                    if (defaultViewModelProviderFactory2 != null) {
                        return defaultViewModelProviderFactory2;
                    }
                }
                return this.owner.getDefaultViewModelProviderFactory();
            }
        }
    }
}
