/* Stand-in for the renamed Compose composableLambda(composer, key, tracked, block), as composables names it. */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static ComposableLambda create(int key, Object block, Composer composer) {
        return composable.ComposableLambdas.lambda(key, block, composer);
    }
}
