/*
 * onLoadComplete has an empty default, so an implementer only has to supply onRefresh.
 */
package listener;

/** Told when a list wants its next page, and when a load has finished. */
public interface ListListener {
    void onRefresh();

    default void onLoadComplete() {
    }
}
