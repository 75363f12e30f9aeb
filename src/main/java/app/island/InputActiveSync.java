/*
 * Coroutine body that copies the current Boolean of a Compose State into the Unity activity's
 * input-active flag. It does its work in one pass and never suspends. If the manager's current
 * activity is not an IslandUnityActivity, the run changes nothing.
 */
package app.island;

import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.UnityManager;

public final class InputActiveSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State inputState;

    public InputActiveSync(State inputState, Continuation completion) {
        super(2, completion);
        this.inputState = inputState;
    }

    @Override
    public final Continuation create(Object object1, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same State, because the coroutine runtime
        // creates a new lambda per continuation.
        InputActiveSync sync = new InputActiveSync(this.inputState, continuation);
        return sync;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        return ((InputActiveSync) create((CoroutineScope) object1, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows before doing any work if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(object);
        AppCompatActivity activity = UnityManager.Companion.getInstance().getActivity();
        if (activity instanceof IslandUnityActivity) {
            ((IslandUnityActivity) activity).setInputActive((Boolean) this.inputState.getValue());
        }
        return Unit.INSTANCE;
    }
}
