/*
 * A fragment page nested in a BaseBottomSheetFragment, with its content drawn by Compose. It
 * creates two view models lazily, ContactsState and ContactViewModel. Each one gets its store
 * owner from an OwnerGetter with its own index and its factory from a ViewModelFactoryGetter. The
 * parent sheet is stored in parentDialog whenever the view is created.
 */
package identity.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import ui.sheet.BaseBottomSheetFragment;

/**
 * The contact list sheet page: asks the server for the contacts and shows them with their stored
 * chats; picking one opens the chat with that contact.
 */
public final class ContactPickerFragment extends Fragment {
    public BaseBottomSheetFragment parentDialog;
    public final Lazy contactsStateSource;
    public final Lazy viewModelSource;

    public ContactPickerFragment() {
        // NONE mode adds no locking; the owner is resolved once, on first access.
        Lazy stateOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerGetter(this, 0));
        // ViewModelLazy creates or fetches the ContactsState only on the first getValue, from the
        // resolved owner's store, so the instance lives as long as that store.
        this.contactsStateSource = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ContactsState.class),
                () -> ((ViewModelStoreOwner) stateOwner.getValue()).getViewModelStore(),
                new ViewModelFactoryGetter(this, stateOwner, 0), () -> getDefaultViewModelCreationExtras());
        Lazy modelOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerGetter(this, 1));
        this.viewModelSource = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ContactViewModel.class),
                () -> ((ViewModelStoreOwner) modelOwner.getValue()).getViewModelStore(),
                new ViewModelFactoryGetter(this, modelOwner, 1), () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException when the parent is some other fragment; a null parent
        // passes the cast and leaves parentDialog null.
        this.parentDialog = (BaseBottomSheetFragment) getParentFragment();
        ComposeView composeView = new ComposeView(requireContext());
        // ComposableLambdaImpl wraps the content lambda with a fixed key and tracking turned on,
        // so Compose can recompose it.
        composeView.setContent((Function2) new ComposableLambdaImpl(-1409741327, true, new ComposeContentLambda(this, 1)));
        return composeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after the base call. The contact request starts every time a view is created,
        // including when the view is recreated on return from the back stack.
        super.onViewCreated(view, savedInstanceState);
        ((ContactsState) this.contactsStateSource.getValue()).requestContacts();
    }
}
