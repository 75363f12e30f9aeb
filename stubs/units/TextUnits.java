package units;

import androidx.compose.ui.unit.TextUnitKt;

/** Stands in for the renamed Compose `Int.sp` / `Double.sp` (packed TextUnit values). */
public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    public static long spFromDouble(double value) {
        return TextUnitKt.getSp(value);
    }
}
