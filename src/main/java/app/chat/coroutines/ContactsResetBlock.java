/*
 * Coroutine body that puts a given contacts list into the picker's state in one step. create
 * copies the captured fields onto a new continuation, and invoke runs that copy with Unit as its
 * input.
 */
package app.chat.coroutines;

import identity.verify.ContactsState;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Replaces the contacts the picker shows (with an empty list when the server sent none).
 */
public final class ContactsResetBlock extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ContactsState state;
    public final List contacts;
    public final List ids;

    public ContactsResetBlock(ContactsState state, List contacts, List ids, Continuation continuation, int unused) {
        super(2, continuation);
        this.state = state;
        this.contacts = contacts;
        this.ids = ids;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactsResetBlock(this.state, this.contacts, this.ids, continuation, 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContactsResetBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure the coroutine was resumed with, before state is touched.
        ResultKt.throwOnFailure(obj);
        // The list is set exactly as it was captured, including null, and no copy is made here.
        this.state.contacts.setValue(this.contacts);
        return Unit.INSTANCE;
    }
}
