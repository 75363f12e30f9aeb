/* Stand-in for the renamed Compose box measure policy (maybeCachedBoxMeasurePolicy). */
package layouts;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class BoxPolicies {
    private BoxPolicies() {
    }

    public static measure.MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        return new measure.MeasurePolicy(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
