/*
 * Stand-in for the renamed Kotlin array-to-list conversion (kotlin.collections.CollectionsKt.arrayListOf)
 * that the decompiled code calls as collections.ArrayConversions.toArrayList(array).
 */
package collections;

import java.util.ArrayList;

public final class ArrayConversions {
    private ArrayConversions() {
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        return kotlin.collections.CollectionsKt.arrayListOf(array);
    }
}
