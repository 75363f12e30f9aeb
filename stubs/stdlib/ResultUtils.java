/* Stand-in for the renamed Kotlin ResultKt.throwOnFailure (rethrows a failure a coroutine was resumed with). */
package stdlib;

import kotlin.ResultKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
