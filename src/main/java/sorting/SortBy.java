/*
 * Sorts in descending createAt order through Long.compare, so times 200 and 100 sort as 200 then
 * 100, and equal times compare as 0.
 */
package sorting;

import java.util.Comparator;

import model.PurchaseItem;

/**
 * Orders records list rows (kind 4): the newest createAt first.
 */
public final class SortBy implements Comparator<PurchaseItem> {
    public final int kind;

    public SortBy(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PurchaseItem a, PurchaseItem b) {
        return Long.compare(b.createAt, a.createAt);
    }
}
