/*
 * FooterAdapter converts this by name, so IDLE must keep exactly that name.
 */
package loadstate;

/** The footer state a finished or restarted load returns to: IDLE, the same as ListState.IDLE. */
public enum LoadState {
    IDLE
}
