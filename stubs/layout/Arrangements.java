/* Stand-in for the renamed Arrangement constants. */
package layout;

import androidx.compose.foundation.layout.Arrangement;

public final class Arrangements {
    private Arrangements() {
    }

    public static final Arrangement.Horizontal START = Arrangement.INSTANCE.getStart();
}
