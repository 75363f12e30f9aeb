/*
 * Lazily creates one process-wide SecureRandom and hands it out from getRandom.
 */
package security.random;

import java.security.SecureRandom;

public abstract class SecureRandoms {
    public static volatile SecureRandom random;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getRandom() {
        // The volatile field is read once without a lock, and only when it is null is it rechecked
        // under the class lock. Concurrent first calls therefore create a single instance.
        SecureRandom current = random;
        if (current != null) {
            return current;
        } else {
            synchronized(SecureRandoms.class) {
                current = random;
                if (current == null) {
                    current = new SecureRandom();
                    random = current;
                }
            }

            return current;
        }
    }
}
