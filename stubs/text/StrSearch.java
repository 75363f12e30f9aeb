/* Stand-in for the renamed Kotlin CharSequence.contains(other, ignoreCase) (kotlin.text.StringsKt). */
package text;

import kotlin.text.StringsKt;

public final class StrSearch {
    private StrSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
