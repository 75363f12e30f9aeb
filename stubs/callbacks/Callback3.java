/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function3 (app classes implement it). */
package callbacks;

public interface Callback3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
