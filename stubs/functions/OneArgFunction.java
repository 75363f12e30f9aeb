/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function1 (app classes implement it). */
package functions;

public interface OneArgFunction<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
