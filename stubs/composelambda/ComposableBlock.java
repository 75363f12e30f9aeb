/* Stand-in for the renamed ComposableLambdaImpl(key, tracked, block) constructor (arguments in the order the code passes them). */
package composelambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class ComposableBlock implements Function2 {
    public final ComposableLambdaImpl lambda;

    public ComposableBlock(int key, Object block, boolean tracked) {
        this.lambda = new ComposableLambdaImpl(key, tracked, block);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return lambda.invoke((Composer) composer, ((Number) changed).intValue());
    }
}
