/*
 * Adapts a Kotlin Function1 to a LiveData Observer, choosing how target is cast by kind. onChanged
 * forwards each value to target. getFunctionDelegate, equals and hashCode all go through target,
 * so two wrappers around equal functions compare equal and share a hash code. SingleLiveEvent
 * creates these with kind 0 around a SwitchLambda.
 */
package app.core;

import androidx.lifecycle.Observer;

import app.island.MultiCallback;
import app.island.SwitchLambda;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    /**
     * 0 marks a SwitchLambda target, and 1 or any other value a MultiCallback one; a target of the
     * other class makes every method throw ClassCastException.
     */
    public final int kind;
    public final Function1 target;

    public ObserverWrapper(Function1 onChanged, int kind) {
        this.kind = kind;
        this.target = onChanged;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Function1 target = this.target;
        switch (i) {
            case 0:
                ((SwitchLambda) target).invoke(obj);
                return;
            case 1:
                ((MultiCallback) target).invoke(obj);
                return;
            default:
                ((MultiCallback) target).invoke(obj);
                return;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        int i = this.kind;
        Function1 target = this.target;
        switch (i) {
            case 0:
                return (SwitchLambda) target;
            case 1:
                return (MultiCallback) target;
            default:
                return (MultiCallback) target;
        }
    }

    /**
     * Equality ignores kind: any Observer that is also a FunctionAdapter matches when its getFunctionDelegate()
     * equals target.
     */
    @Override
    public final boolean equals(Object obj) {
        // Anything that is not both an Observer and a FunctionAdapter, null included, is unequal.
        boolean b = false;
        int i = this.kind;
        Function1 target = this.target;
        switch (i) {
            case 0:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    break;
                }
                b = ((SwitchLambda) target).equals(((FunctionAdapter) obj).getFunctionDelegate());
                break;
            case 1:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    break;
                }
                b = ((MultiCallback) target).equals(((FunctionAdapter) obj).getFunctionDelegate());
                break;
            default:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    break;
                }
                b = ((MultiCallback) target).equals(((FunctionAdapter) obj).getFunctionDelegate());
                break;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Returns the hash of target alone, consistent with equals comparing only targets.
        int i = this.kind;
        Function1 target = this.target;
        switch (i) {
            case 0:
                return ((SwitchLambda) target).hashCode();
            case 1:
                return ((MultiCallback) target).hashCode();
            default:
                return ((MultiCallback) target).hashCode();
        }
    }
}
