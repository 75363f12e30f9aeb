/* Stand-in for the renamed kotlin.Unit singleton holder. */
package base;

public final class UnitValue {
    private UnitValue() {
    }

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
