/*
 * Stand-in for the renamed Compose ComposableLambdaImpl(key, tracked, block), built as
 * new composables.ComposableLambda(key, block, tracked): a composable () -> Unit that hands every
 * call on to a real ComposableLambdaImpl.
 */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2<Composer, Integer, Object> {
    private final ComposableLambdaImpl impl;

    public ComposableLambda(int key, Object block, boolean tracked) {
        impl = new ComposableLambdaImpl(key, tracked, block);
    }

    @Override
    public Object invoke(Composer composer, Integer changed) {
        return impl.invoke(composer, changed);
    }
}
