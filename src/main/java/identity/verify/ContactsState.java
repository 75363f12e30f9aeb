/*
 * Holds the loading flag, the last contact list response and a contact list, each as a mutable
 * flow with a read-only view over it. requestContacts raises loading and enqueues the contact list
 * call with a kind-0 ContactCallback, which later stores the response and lowers loading again.
 */
package identity.verify;

import androidx.lifecycle.ViewModel;

import com.norrivio.joyisland.net_work.RequestCenter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.EmptyList;

public final class ContactsState extends ViewModel {
    public final MutableStateFlow loading = StateFlowKt.MutableStateFlow(Boolean.valueOf(false));
    public final StateFlow loadingFlow = FlowKt.asStateFlow(this.loading);
    /**
     * Stays null until a successful contact list response is stored.
     */
    public final MutableStateFlow response = StateFlowKt.MutableStateFlow(null);
    public final StateFlow responseFlow = FlowKt.asStateFlow(this.response);
    public final MutableStateFlow contacts = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    public final StateFlow contactsFlow = FlowKt.asStateFlow(this.contacts);

    public final void requestContacts() {
        Boolean valueOf = Boolean.valueOf(true);
        MutableStateFlow flowSource = this.loading;
        flowSource.setValue(valueOf);
        RequestCenter.Companion.getInstance().getContactsList().enqueue(new ContactCallback(0, this));
    }
}
