/*
 * A coroutine body in state-machine form that scrolls a LazyListState to index 0 at offset 0.
 * invoke builds a fresh instance through create for each launch and then runs invokeSuspend. label
 * records how far the body has got, so a resume after the suspending scroll continues at step 1.
 */
package lazylist;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/**
 * Scrolls the message list to its first item (the newest message).
 */
public final class ListStateAction extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LazyListState listState;
    /**
     * 0 before the scroll starts and 1 once it has been requested; any other value means the
     * machine was resumed without being invoked.
     */
    public int label;

    public ListStateAction(LazyListState listState, Continuation continuation, int unused) {
        super(2, continuation);
        this.listState = listState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListStateAction(this.listState, continuation, 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListStateAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // label is set before the call, so if scrollToItem suspends and later resumes this
                // continuation, invokeSuspend lands in case 1 instead of scrolling again.
                if (this.listState.scrollToItem(0, 0, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // obj is the scroll's result. throwOnFailure rethrows its exception if the scroll
                // failed; otherwise the body completes with Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
