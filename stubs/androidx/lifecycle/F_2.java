/*
 * Stands in for the shrunk AndroidX Observer (androidx.lifecycle.Observer) known as F_2: an Observer
 * whose onChanged hands on to the shrunk name b.
 */
package androidx.lifecycle;

public interface F_2<T> extends Observer<T> {

    /** onChanged */
    void b(T value);

    @Override
    default void onChanged(T value) {
        b(value);
    }
}
