/*
 * Stand-in for the renamed Kotlin empty list (kotlin.collections.EmptyList) the decompiled code names
 * as collections.EmptyList: INSTANCE is the real shared empty list.
 */
package collections;

import java.util.List;

public final class EmptyList {
    private EmptyList() {
    }

    public static final List<Object> INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
