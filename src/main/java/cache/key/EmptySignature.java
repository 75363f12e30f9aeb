/*
 * Cache key that contributes no bytes to a disk digest, exposed through a shared instance with a
 * fixed string form.
 */
package cache.key;

import java.security.MessageDigest;

import keys.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDisk(MessageDigest messagedigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
