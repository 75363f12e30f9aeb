/*
 * Item content for a lazy list: for the contact at each index it builds a cached click action and
 * draws a ContactRow. The composer's change flags, completed here for the scope and index, decide
 * whether the row can be skipped.
 */
package identity.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;

import ui.items.ContactItemAction;
import ui.rows.ContactRowKt;
import androidx.compose.foundation.lazy.LazyItemScope;

import java.util.ArrayList;

public final class ContactListItems extends Lambda implements Function4 {
    /**
     * Indexed directly by list position, so the item count given to the lazy list must not exceed
     * this list's size.
     */
    public final ArrayList $contacts;
    public final Function1 $onSelect;

    public ContactListItems(ArrayList arrayList, Function1 function1) {
        super(4);
        this.$contacts = arrayList;
        this.$onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int scopeFlag;
        ContactSelection contactSelection;
        LazyItemScope itemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        // If the caller left the scope bits unset, they are filled in: 4 when the scope changed, 2
        // when not.
        if ((changed & 6) == 0) {
            if (composer.changed(itemScope)) {
                scopeFlag = 4;
            } else {
                scopeFlag = 2;
            }
            changed |= scopeFlag;
        }
        // Likewise for the index: 32 if it changed, 16 if not.
        if ((changed & 0x30) == 0) {
            changed |= composer.changed(index) ? 32 : 16;
        }
        // Skipping needs bits 128, 16 and 2 set and bit 1 clear: e.g. incoming 128, an unchanged
        // scope adds 2 and an unchanged index adds 16, giving 146.
        if ((changed & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            contactSelection = (ContactSelection) this.$contacts.get(index);
            composer.startReplaceableGroup(682110627);
            composer.startReplaceableGroup(-532182349);
            // The click action is rebuilt only when the contact or onSelect changed; the
            // non-short-circuit | makes both changed checks run, so the composer records both
            // values.
            boolean inputsChanged = composer.changedInstance(contactSelection) | composer.changed(this.$onSelect);
            Function1 function1 = this.$onSelect;
            Object rememberedValue = composer.rememberedValue();
            if (inputsChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ContactItemAction(11, contactSelection, function1);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceableGroup();
            ContactRowKt.ContactRow(contactSelection, function0, null, composer, 0);
            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
