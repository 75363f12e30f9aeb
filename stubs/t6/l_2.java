// Stands in for the renamed Kotlin null-safe equality check kotlin.jvm.internal.Intrinsics.areEqual,
// called as t6.l_2.a(a, b).
package t6;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    private l_2() {}

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
