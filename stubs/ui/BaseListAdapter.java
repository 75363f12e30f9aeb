/* Stand-in for the renamed Kotlin null check kotlin.jvm.internal.Intrinsics.checkNotNull(Object). */
package ui;

import kotlin.jvm.internal.Intrinsics;

public final class BaseListAdapter {
    private BaseListAdapter() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
