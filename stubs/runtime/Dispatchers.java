/* Stand-in for the renamed Compose structuralEqualityPolicy() holder. */
package runtime;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class Dispatchers {
    private Dispatchers() {
    }

    public static final SnapshotMutationPolicy equalityPolicy = SnapshotStateKt.structuralEqualityPolicy();
}
