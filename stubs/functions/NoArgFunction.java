/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function0 (app classes implement it). */
package functions;

public interface NoArgFunction<R> extends kotlin.jvm.functions.Function0<R> {
}
