/* Stand-in for the compiler's toString helper: appendAndToString(sb, x, s) is sb.append(x).append(s).toString(). */
package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String appendAndToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
