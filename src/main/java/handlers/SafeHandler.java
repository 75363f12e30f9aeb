/*
 * Relies on Handler.dispatchMessage calling handleMessage, which this class forwards to the
 * wrapped handler. The wrapped handler's logic therefore runs unchanged, now inside the catch in
 * dispatchMessage.
 */
package handlers;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps a toast's inner handler (below API 29) so that a BadTokenException raised while the toast
 * window is added, e.g. after its activity has gone, is dropped instead of crashing the app.
 */
public final class SafeHandler extends Handler {
    private final Handler impl;

    public SafeHandler(Handler impl) {
        // Uses the wrapped handler's looper, so messages run on the same thread as before.
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // the toast is lost, the app goes on
        }
    }

    @Override
    public void handleMessage(Message msg) {
        impl.handleMessage(msg);
    }
}
