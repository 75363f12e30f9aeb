package identity.verify;

import androidx.lifecycle.ViewModel;

import com.norrivio.joyisland.net_work.RequestCenter;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.ReadOnlyFlow;
import flow.StateFlows;

import kotlin.collections.EmptyList;

/**
 * Request state for the contact picker. Each mutable flow is exposed through a read-only wrapper.
 */
public final class ContactsState extends ViewModel {
    public final MutableStateFlow loading = StateFlows.MutableStateFlow(Boolean.valueOf(false));
    public final ReadOnlyFlow loadingFlow = new ReadOnlyFlow(this.loading);
    public final MutableStateFlow error = StateFlows.MutableStateFlow(null);
    public final ReadOnlyFlow errorFlow = new ReadOnlyFlow(this.error);
    public final MutableStateFlow contacts = StateFlows.MutableStateFlow(EmptyList.INSTANCE);
    public final ReadOnlyFlow contactsFlow = new ReadOnlyFlow(this.contacts);

    public final void requestContacts() {
        Boolean valueOf = Boolean.valueOf(true);
        MutableStateFlow flowSource = this.loading;
        // Loading is set before the request is queued. The callback clears it on success and on
        // completion.
        flowSource.setValue(valueOf);
        RequestCenter.Companion.getInstance().getContactsList().enqueue(new ContactCallback(0, this));
    }
}
