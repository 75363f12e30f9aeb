/* Stand-in for the renamed Kotlin string-template helpers (StringBuilder appends). */
package strings;

public final class StorageFormat {
    private StorageFormat() {
    }

    public static StringBuilder builder(int value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
