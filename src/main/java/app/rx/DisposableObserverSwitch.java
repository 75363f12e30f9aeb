/*
 * Observer that forwards a single completion or error to a downstream observer and can dispose the
 * upstream it received in onSubscribe. The int mode is stored and switched on, but every branch
 * here runs the same steps. State from the DeferredValueDisposable base, read with get and written
 * with lazySet, decides whether a terminal signal still goes downstream.
 */
package app.rx;

import reactive.DownstreamObserver;
import reactive.OptionalValueObserver;
import reactive.SingleResultObserver;

import disposables.Disposable;

import helpers.DisposableChecks;

import observers.DeferredValueDisposable;

import plugins.ErrorHooks;

public final class DisposableObserverSwitch extends DeferredValueDisposable implements OptionalValueObserver, SingleResultObserver {
    /**
     * Set in onSubscribe and disposed together with this object in dispose.
     */
    public Object upstream;
    public final int mode;

    public DisposableObserverSwitch(DownstreamObserver actual, int mode) {
        super(actual);
        this.mode = mode;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                super.dispose();
                Disposable disposable = (Disposable) this.upstream;
                disposable.dispose();
                break;
            default:
                super.dispose();
                Disposable otherDisposable = (Disposable) this.upstream;
                otherDisposable.dispose();
                break;
        }
    }

    @Override
    public void onComplete() {
        // If any bit of mask 54 is already set the completion is dropped; otherwise the state
        // becomes 2 before downstream is told.
        if ((this.get() & 54) != 0) {
            return;
        }
        this.lazySet(2);
        downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.mode) {
            case 0:
                if ((this.get() & 54) != 0) {
                    // A late error is not lost but passed to ErrorHooks.onError.
                    ErrorHooks.onError(th);
                } else {
                    this.lazySet(2);
                    downstream.onError(th);
                }
                break;
            default:
                if ((this.get() & 54) != 0) {
                    ErrorHooks.onError(th);
                } else {
                    this.lazySet(2);
                    downstream.onError(th);
                }
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        switch (this.mode) {
            case 0:
                Disposable current = (Disposable) this.upstream;
                // Only when validate accepts d is it stored and this object, not d, handed
                // downstream, so a downstream dispose goes through dispose and also disposes d.
                if (DisposableChecks.validate(current, d)) {
                    this.upstream = d;
                    downstream.onSubscribe(this);
                    break;
                }
                break;
            default:
                Disposable otherCurrent = (Disposable) this.upstream;
                if (DisposableChecks.validate(otherCurrent, d)) {
                    this.upstream = d;
                    downstream.onSubscribe(this);
                    break;
                }
                break;
        }
    }
}
