/* Stand-in for the renamed Kotlin function type kotlin.jvm.functions.Function0 (app classes implement it). */
package functions;

public interface Lambda0<R> extends Function0<R> {
}
