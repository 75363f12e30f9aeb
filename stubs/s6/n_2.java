/* Stand-in for the shrunk Kotlin function type kotlin.jvm.functions.Function2 (app classes implement it). */
package s6;

public interface n_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
