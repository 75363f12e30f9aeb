/* Stand-in for the compiler's string-concatenation helper: join(a, b, c) is a + b + c. */
package text;

public final class Strings {
    private Strings() {
    }

    public static String join(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
