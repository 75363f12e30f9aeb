/*
 * Stand-in for the renamed Kotlin three-argument function type (kotlin.jvm.functions.Function3) that app
 * classes implement as functions.Callback3.
 */
package functions;

public interface Callback3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
