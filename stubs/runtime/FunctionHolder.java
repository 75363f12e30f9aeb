/*
 * Stand-in for the renamed Kotlin function-adapter interface (kotlin.jvm.internal.FunctionAdapter) that
 * the decompiled code implements as runtime.FunctionHolder: getFunction returns the wrapped function.
 */
package runtime;

public interface FunctionHolder {
    kotlin.Function<?> getFunction();
}
