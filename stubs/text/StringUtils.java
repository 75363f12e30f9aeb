/* Stand-in for the renamed Kotlin String.startsWith(prefix, ignoreCase) (kotlin.text.StringsKt). */
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
