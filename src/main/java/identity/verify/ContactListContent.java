/*
 * Restart callback that redraws ContactListScreen with the six values captured at construction,
 * taking the composer as its first invoke argument.
 */
package identity.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import ui.contacts.ContactListScreenKt;
import androidx.compose.foundation.lazy.LazyListState;

public final class ContactListContent implements Function2 {
    /**
     * Passed through unchanged as ContactListScreen's first argument.
     */
    public final LazyListState state;
    public final ContactsState contactsState;
    public final ContactViewModel viewModel;
    public final Function1 onSelect;
    public final Function0 onClose;
    public final Function0 onBack;

    public ContactListContent(LazyListState contactListState, ContactsState contactsState, ContactViewModel contactViewModel, Function1 onSelect, Function0 onClose, Function0 onBack, int i) {
        this.state = contactListState;
        this.contactsState = contactsState;
        this.viewModel = contactViewModel;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // updateChangedFlags(1) supplies the change flags for this redraw; the second invoke
        // argument is not read.
        ContactListScreenKt.ContactListScreen(this.state, this.contactsState, this.viewModel, this.onSelect, this.onClose, this.onBack, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
