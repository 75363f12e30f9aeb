/* Stand-in for the renamed kotlin.jvm.internal.Ref.FloatRef (a mutable float captured by lambdas). */
package refs;

public final class FloatBox {
    public float value;
}
