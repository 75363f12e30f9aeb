/*
 * A MutableLiveData whose setValue and postValue raise pending before storing the value. observe
 * wraps each observer in a SwitchLambda, built from this event and the observer, inside an
 * ObserverWrapper of kind 0, so every delivery passes through that lambda rather than going
 * straight to the observer.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.island.SwitchLambda;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        Function1 callback = new SwitchLambda(4, this, observer);
        ObserverWrapper observerWrapper = new ObserverWrapper(callback, 0);
        super.observe(owner, observerWrapper);
    }

    @Override
    public final void setValue(T obj) {
        pending.set(true);
        super.setValue(obj);
    }

    @Override
    public final void postValue(T obj) {
        pending.set(true);
        super.postValue(obj);
    }
}
