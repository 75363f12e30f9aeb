/*
 * Immutable row data; SortBy orders by createAt, and type decides whether amount is money paid or
 * diamonds.
 */
package model;

/**
 * One row of the records list: type 1 a purchase (amount paid), type 2 a top-up (diamonds).
 */
public final class PurchaseItem {
    public final long createAt;
    public final long amount;
    public final int type;
    public final String orderId;

    public PurchaseItem(long createAt, long amount, int type, String orderId) {
        this.createAt = createAt;
        this.amount = amount;
        this.type = type;
        this.orderId = orderId;
    }
}
