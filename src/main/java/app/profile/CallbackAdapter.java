/*
 * Wraps a Kotlin one-argument function so it can be registered as a LiveData Observer, forwarding
 * every emitted value to that function unchanged. The type field is stored and switched on, but
 * every branch of every method does the same thing, so instances differ only by their callback.
 * Equality and hashing both go through the function delegate, so two adapters around the same
 * function compare equal and hash alike whatever their type values.
 */
package app.profile;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class CallbackAdapter implements Observer, FunctionAdapter {
    public final int type;
    public final Function1 callback;

    public CallbackAdapter(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch invokes the callback with the raw value; no type gets its own handling.
        switch (type) {
            case 0: callback.invoke(obj); return;
            case 1: callback.invoke(obj); return;
            case 2: callback.invoke(obj); return;
            case 3: callback.invoke(obj); return;
            case 4: callback.invoke(obj); return;
            case 5: callback.invoke(obj); return;
            default: callback.invoke(obj);
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (type) {
            case 0: return callback;
            case 1: return callback;
            case 2: return callback;
            case 3: return callback;
            case 4: return callback;
            case 5: return callback;
            default: return callback;
        }
    }

    /**
     * Equal to any object that is both an Observer and a FunctionAdapter whose delegate equals
     * this callback, which can include adapter classes other than this one.
     */
    @Override
    public final boolean equals(Object o) {
        switch (type) {
            case 0:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 1:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 2:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 3:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 4:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 5:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
            default:
                return o instanceof Observer && (o instanceof FunctionAdapter) &&
                       callback.equals(((FunctionAdapter) o).getFunctionDelegate());
        }
    }

    /**
     * Taken from the same delegate that equals compares, which keeps hashCode consistent with
     * equals.
     */
    @Override
    public final int hashCode() {
        switch (type) {
            case 0: return getFunctionDelegate().hashCode();
            case 1: return getFunctionDelegate().hashCode();
            case 2: return getFunctionDelegate().hashCode();
            case 3: return getFunctionDelegate().hashCode();
            case 4: return getFunctionDelegate().hashCode();
            case 5: return getFunctionDelegate().hashCode();
            default: return getFunctionDelegate().hashCode();
        }
    }
}
