/* Stand-in for the renamed Kotlin CharSequence.trim(). */
package text;

import kotlin.text.StringsKt;

public final class StrUtil {
    private StrUtil() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
