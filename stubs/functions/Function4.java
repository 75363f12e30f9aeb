/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function4 (app classes implement it). */
package functions;

public interface Function4<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
}
