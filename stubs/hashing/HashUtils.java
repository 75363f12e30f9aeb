/*
 * Stand-in for the compiler's hash-combining helper of data classes: combine(h, 31, s) is
 * (h + hash of s, 0 for null) * 31.
 */
package hashing;

public final class HashUtils {
    private HashUtils() {
    }

    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
