/*
 * Only IDLE makes FooterAdapter show no row; both other states show one.
 */
package loadstate;

/** State of a paged list's footer: nothing to show, more pages to load, or the end reached. */
public enum ListState {
    IDLE,
    HAS_MORE,
    NO_MORE
}
