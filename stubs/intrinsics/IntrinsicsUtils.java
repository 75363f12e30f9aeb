/*
 * Stand-in for the renamed Kotlin null-check helpers (kotlin.jvm.internal.Intrinsics) under the
 * package name intrinsics; each method hands on to the real Intrinsics.
 */
package intrinsics;

import kotlin.jvm.internal.Intrinsics;

public final class IntrinsicsUtils {
    private IntrinsicsUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
