/*
 * Builds one picker entry per contact id from the chat database and publishes the whole list at
 * once. Each entry gets a new contact bean holding only the id, and its name is the text of that
 * chat's newest message. create and invoke follow the usual Kotlin coroutine-lambda shape, so each
 * launch runs on a fresh copy bound to its own continuation.
 */
package app.chat.coroutines;

import com.norrivio.joyisland.net_work.response.ContactBean;
import com.norrivio.joyisland.ui.chat.dao.ChatMessage;

import identity.verify.ContactSelection;
import identity.verify.ContactViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the stored chat of each contact id (its latest message) into the picker's view model. Runs
 * off the main thread (the database refuses the main thread).
 */
public final class ChatCoroutineBlock extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ContactViewModel viewModel;
    public final List ids;

    public ChatCoroutineBlock(ContactViewModel viewModel, List ids, Continuation continuation, int unused) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.ids = ids;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatCoroutineBlock(this.viewModel, this.ids, continuation, 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatCoroutineBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        ArrayList sessions = new ArrayList();
        // ids must hold Strings. Order is kept, so entry i belongs to ids[i].
        for (Object id : this.ids) {
            ChatMessage latest = this.viewModel.repository.dao.latestMessage((String) id);
            ContactSelection session = new ContactSelection();
            session.contact = new ContactBean();
            session.contact.setId((String) id);
            // A chat with no stored message gets a null name; it is not skipped.
            session.name = latest != null ? latest.text : null;
            sessions.add(session);
        }
        this.viewModel.contacts.setValue(sessions);
        return Unit.INSTANCE;
    }
}
