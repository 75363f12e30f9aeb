// Stands in for renamed Kotlin collection helpers (kotlin.collections.CollectionsKt) that the app
// calls as g6.n_2: h0 = getOrNull, s0 = plus, A0 = sortedWith.
package g6;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class n_2 {
    private n_2() {}

    public static Object h0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static List s0(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static List A0(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
