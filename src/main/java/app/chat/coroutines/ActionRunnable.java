/*
 * Shows the soft keyboard for an input dialog's field and registers the dialog as a layout
 * listener on its window's decor view.
 */
package app.chat.coroutines;

import android.view.Window;

import app.ui.InputLimitDialog;

/**
 * Posted by an input dialog once it has focus (kind 19): shows the keyboard for its field and starts
 * watching the window's layout, so the dialog closes when the keyboard goes away.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be an InputLimitDialog, or this cast throws.
        InputLimitDialog dialog = (InputLimitDialog) target;
        dialog.inputMethodManager.showSoftInput(dialog.inputView, 0);
        Window window = dialog.getWindow();
        // Without a window the keyboard is still requested, but no position is stored and no
        // listener is added.
        if (window != null) {
            // The starting position, so only a later move down counts.
            window.getDecorView().getLocationOnScreen(dialog.location);
            // The listener is added after the position is stored, so dialog.location is already
            // filled before any layout callback can reach the dialog.
            window.getDecorView().addOnLayoutChangeListener(dialog);
        }
    }
}
