package app.island;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs when the keyboard height of the overlay changes: the first action once it is closed, the
 * second while it is open.
 */
public final class ContentLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float imeHeight;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public ContentLambda(float imeHeight, Function0 firstAction, Function0 secondAction, Continuation continuation) {
        super(2, continuation);
        this.imeHeight = imeHeight;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContentLambda(this.imeHeight, this.firstAction, this.secondAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContentLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.imeHeight <= 0.0f) {
            this.firstAction.invoke();
        } else {
            this.secondAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
