/*
 * Stand-in for the renamed Kotlin empty list (kotlin.collections.EmptyList) that the decompiled code
 * reads as collections.EmptyListHolder.INSTANCE: the real shared empty list.
 */
package collections;

import java.util.List;

public final class EmptyListHolder {
    private EmptyListHolder() {
    }

    public static final List<Object> INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
