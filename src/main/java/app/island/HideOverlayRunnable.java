package app.island;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard of the overlay's view.
 */
public final class HideOverlayRunnable implements Runnable {
    public final IslandOverlay overlay;

    public HideOverlayRunnable(IslandOverlay overlay, int kind) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        View view = this.overlay.view;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
