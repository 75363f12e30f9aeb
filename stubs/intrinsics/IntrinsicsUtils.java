/*
 * Stand-in for the renamed Kotlin null-check helpers (kotlin.jvm.internal.Intrinsics) under the
 * package name intrinsics: the same helpers as runtime.IntrinsicsUtils.
 */
package intrinsics;

public final class IntrinsicsUtils extends runtime.IntrinsicsUtils {
    private IntrinsicsUtils() {
    }
}
