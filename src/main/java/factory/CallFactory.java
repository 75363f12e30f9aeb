/*
 * Builds SuppliedPools that each get a fresh Cache of the given capacity but all share one static
 * ObjectPool.
 */
package factory;

import cache.Cache;

import pooling.ObjectPool;

import supply.SuppliedPool;

public abstract class CallFactory {
    public static final ObjectPool pool = new ObjectPool(26);

    public static SuppliedPool create(int capacity, ValueSupplier supplier) {
        return new SuppliedPool(new Cache(capacity), supplier, pool);
    }
}
