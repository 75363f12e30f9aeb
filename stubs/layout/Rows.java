/* Stand-in for the renamed Compose rowMeasurePolicy. */
package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class Rows {
    private Rows() {
    }

    public static RowLayoutPolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return new RowLayoutPolicy(RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
