/*
 * Application view model that builds a ContactRepository over the chat database's session DAO and
 * holds a contacts list that starts empty. contactsFlow is a read-only view of the same state, so
 * any writer has to go through contacts.
 */
package identity.verify;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.chat.query.SessionDao;

import com.norrivio.joyisland.ui.chat.dao.ChatDatabase;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.EmptyList;

import repository.ContactRepository;

public final class ContactViewModel extends AndroidViewModel {
    public final ContactRepository repository;
    public final MutableStateFlow contacts;
    public final StateFlow contactsFlow;

    public ContactViewModel(Application application) {
        super(application);
        // The database instance is obtained from the application passed in.
        SessionDao sessionDao = ChatDatabase.getInstance(application).getSessionDao();
        ContactRepository contactRepository = new ContactRepository(sessionDao);
        this.repository = contactRepository;
        MutableStateFlow contacts = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.contacts = contacts;
        this.contactsFlow = FlowKt.asStateFlow(contacts);
    }
}
