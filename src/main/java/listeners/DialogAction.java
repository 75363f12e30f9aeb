/*
 * ClickListener checks for this interface with instanceof before it dismisses the target.
 */
package listeners;

/**
 * A dialog that does something of its own when its closing button is pressed (ClickListener runs
 * it, then closes the dialog).
 */
public interface DialogAction {
    void onDialogButton();
}
