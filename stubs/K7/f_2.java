// Stands in for the renamed Kotlin text helper kotlin.text.StringsKt.trim(CharSequence), called as
// K7.f_2.k0(text).
package K7;

import kotlin.text.StringsKt;

public final class f_2 {
    private f_2() {}

    public static CharSequence k0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
