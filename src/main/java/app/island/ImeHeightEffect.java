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
public final class ImeHeightEffect extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float imeHeight;
    public final Function0 onKeyboardClosed;
    public final Function0 onKeyboardOpened;

    public ImeHeightEffect(float imeHeight, Function0 onKeyboardClosed, Function0 onKeyboardOpened, Continuation continuation) {
        super(2, continuation);
        this.imeHeight = imeHeight;
        this.onKeyboardClosed = onKeyboardClosed;
        this.onKeyboardOpened = onKeyboardOpened;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImeHeightEffect(this.imeHeight, this.onKeyboardClosed, this.onKeyboardOpened, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImeHeightEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.imeHeight <= 0.0f) {
            this.onKeyboardClosed.invoke();
        } else {
            this.onKeyboardOpened.invoke();
        }
        return Unit.INSTANCE;
    }
}
