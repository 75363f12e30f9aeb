/*
 * findFocus searches the view and its children; when none of them holds focus, dismiss does
 * nothing, so calling it again changes nothing.
 */
package overlay;

import android.view.View;

/**
 * Takes the focus away from the overlay's input, so the game gets its keys back.
 */
public final class DismissOverlayCallback implements OverlayCallback {
    public final View view;

    public DismissOverlayCallback(View view) {
        this.view = view;
    }

    public final void dismiss() {
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
