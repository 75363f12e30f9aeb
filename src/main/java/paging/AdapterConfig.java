/*
 * A mutable holder; loadMoreListener stays null until something sets it.
 */
package paging;

import listener.ListListener;

/** Settings of a paged list: who loads the next page when the footer comes into view. */
public final class AdapterConfig {
    public ListListener loadMoreListener;
}
