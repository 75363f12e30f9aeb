/*
 * Immutable pair of an action number and the page object it acts on, handed from the dialog to its
 * click handler.
 */
package app.ui;

/**
 * The confirm action a ConfirmDialogFragment runs on its confirm button (read by ui.ClickHandler):
 * action says which one runs, page is the page it acts on.
 */
public final class ConfirmAction {
    public final int action;
    public final Object page;

    public ConfirmAction(int action, Object page) {
        this.action = action;
        this.page = page;
    }
}
