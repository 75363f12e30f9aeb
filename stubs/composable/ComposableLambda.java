/*
 * Stand-in for the renamed Compose ComposableLambdaImpl(key, tracked, block) that the decompiled code
 * builds as new composable.ComposableLambda(key, block, tracked): a composable () -> Unit that hands
 * every call on to a real ComposableLambdaImpl.
 */
package composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ComposableLambda implements Function2<Composer, Integer, Unit> {
    private final ComposableLambdaImpl impl;

    public ComposableLambda(int key, Object block, boolean tracked) {
        impl = new ComposableLambdaImpl(key, tracked, block);
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        impl.invoke(composer, changed);
        return Unit.INSTANCE;
    }
}
