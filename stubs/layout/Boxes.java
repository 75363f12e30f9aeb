/* Stand-in for the renamed Compose box measure policy (maybeCachedBoxMeasurePolicy). */
package layout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class Boxes {
    private Boxes() {
    }

    public static measure.LayoutPolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return new measure.LayoutPolicy(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
