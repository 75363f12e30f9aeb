/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function2 (app classes implement it). */
package functions;

public interface Lambda2<P1, P2, R> extends Function2<P1, P2, R> {
}
