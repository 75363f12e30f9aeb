/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function1 (app classes implement it). */
package callbacks;

public interface Callback1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
