// Stands in for the renamed Kotlin collection helper CollectionsKt.collectionSizeOrDefault(it, 10),
// called as g6.p_2.S(it).
package g6;

import java.util.Collection;

public final class p_2 {
    private p_2() {}

    public static int S(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
