/* Stand-in for the renamed kotlin.Unit singleton holder. */
package base;

public final class Unit {
    private Unit() {
    }

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
