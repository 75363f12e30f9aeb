package app.core;

import androidx.lifecycle.E_2;
import androidx.lifecycle.F_2;
import androidx.lifecycle.w_2;

import app.island.SwitchLambda;

import functions.Callback1;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent extends E_2 {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void d(w_2 owner, F_2 observer) {
        runtime.IntrinsicsUtils.checkParameterNotNull(owner, "owner");
        // The observer is wrapped twice; ObserverWrapper kind 0 requires the SwitchLambda made
        // here.
        Callback1 callback = new SwitchLambda(4, this, observer);
        ObserverWrapper observerWrapper = new ObserverWrapper(callback, 0);
        super.d(owner, observerWrapper);
    }

    @Override
    public final void g(Object obj) {
        // pending is raised before the value is passed on, so it is already true when super runs.
        pending.set(true);
        super.g(obj);
    }

    @Override
    public final void i(Object obj) {
        pending.set(true);
        super.i(obj);
    }
}
