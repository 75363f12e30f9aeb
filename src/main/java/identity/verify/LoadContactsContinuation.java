/*
 * Coroutine body that reacts to the latest contact response. It collects the response's non-null
 * contact ids into a set and, only when that set differs from the remembered one, stores it and
 * launches a ChatCoroutineBlock on the IO dispatcher with those ids. A missing or empty contact
 * list instead launches a ContactsResetBlock with empty lists, but only while the contact ids
 * state is not already empty. The body never suspends; all further work is handed to launched
 * coroutines.
 */
package identity.verify;

import app.chat.coroutines.ChatCoroutineBlock;
import app.chat.coroutines.ContactsResetBlock;

import androidx.lifecycle.ViewModelKt;

import com.norrivio.joyisland.net_work.response.ContactBean;
import com.norrivio.joyisland.net_work.response.ContactResponseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

public final class LoadContactsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactsState $state;
    public final ContactViewModel $viewModel;
    public final MutableState $responseFlow;
    public final State $contactIdsFlow;
    public final MutableState $selectedIds;
    public final MutableState $loading;

    public LoadContactsContinuation(ContactsState contactsState, ContactViewModel contactViewModel, MutableState mutableState, State future, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$state = contactsState;
        this.$viewModel = contactViewModel;
        this.$responseFlow = mutableState;
        this.$contactIdsFlow = future;
        this.$selectedIds = mutableState2;
        this.$loading = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.$selectedIds;
        MutableState mutableState2 = this.$loading;
        return new LoadContactsContinuation(this.$state, this.$viewModel, this.$responseFlow, this.$contactIdsFlow, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates the instance and runs its body at once.
        return ((LoadContactsContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List contacts;
        ContactResponseBean contactResponseBean = (ContactResponseBean) this.$responseFlow.getValue();
        if (contactResponseBean != null) {
            contacts = contactResponseBean.getContacts();
        } else {
            contacts = null;
        }
        Unit unitValue = Unit.INSTANCE;
        if (contacts == null || contacts.isEmpty()) {
            // No contacts in the response: clear what the screen still shows
            if (!((List) this.$contactIdsFlow.getValue()).isEmpty()) {
                ContactsState contactsState = this.$state;
                BuildersKt.launch(
                ViewModelKt.getViewModelScope(contactsState),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactsResetBlock(contactsState, EmptyList.INSTANCE, EmptyList.INSTANCE, null, 19));
            }
            return unitValue;
        }

        ArrayList arrayList = new ArrayList();
        Iterator it = contacts.iterator();
        while (it.hasNext()) {
            String id = ((ContactBean) it.next()).getId();
            if (id != null) {
                arrayList.add(id);
            }
        }
        // Ids are deduplicated and nulls dropped: contacts with ids a, null, a give the set {a}.
        Set set = CollectionsKt.toSet(arrayList);
        // An unchanged set returns without launching, so seeing the same response again does no
        // further work.
        if (!set.equals((Set) this.$selectedIds.getValue())) {
            this.$selectedIds.setValue(set);
            // loading is set false before the launch and true right after it; launch returns
            // without waiting for the block to finish.
            this.$loading.setValue(Boolean.FALSE);
            List idList = CollectionsKt.toList((Iterable) set);
            BuildersKt.launch(
            ViewModelKt.getViewModelScope(this.$viewModel),
            Dispatchers.getIO(), CoroutineStart.DEFAULT, new ChatCoroutineBlock(this.$viewModel, idList, null, 28));
            this.$loading.setValue(Boolean.TRUE);
            return unitValue;
        }

        return unitValue;
    }
}
