/*
 * A no-argument callback object bound to one row. invoke passes the stored selection's contact,
 * which may be null, to onSelect and returns Unit, so it fits wherever a Kotlin () -> Unit is
 * expected.
 */
package ui.items;

import identity.verify.ContactSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click of a contact row: hands the row's contact to onSelect.
 */
public final class ContactItemAction implements Function0 {
    public final int kind;
    public final ContactSelection selection;
    public final Function1 onSelect;

    public ContactItemAction(int kind, ContactSelection selection, Function1 onSelect) {
        this.kind = kind;
        this.selection = selection;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.selection.contact);
        return Unit.INSTANCE;
    }
}
