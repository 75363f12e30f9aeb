/*
 * Stand-in for the renamed Compose ComposableLambdaImpl(key, tracked, block) as the package composables
 * names it: the same composable () -> Unit as composable.ComposableLambda.
 */
package composables;

public final class ComposableLambda extends composable.ComposableLambda {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
