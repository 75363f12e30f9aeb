/*
 * Cache key wrapping any non-null object. Equality and hash follow the wrapped object, while the
 * disk digest is fed the bytes of its toString.
 */
package cache.key;

import util.Preconditions;

import java.security.MessageDigest;

import keys.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and updateDisk dereference object without
        // further checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDisk(MessageDigest digest) {
        // Objects that are not equal but share a toString produce the same digest bytes. The disk
        // key therefore follows toString while in-memory equality follows equals.
        digest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey)other;
            result = this.object.equals(otherKey.object);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }
}
