/*
 * Zero-argument source of objects, passed to CallFactory.create.
 */
package factory;

public interface ValueSupplier {
    Object get();
}
