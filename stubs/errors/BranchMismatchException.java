/*
 * Stand-in for the renamed Kotlin "no when branch matched" error (kotlin.NoWhenBranchMatchedException)
 * that the decompiled code throws as new errors.BranchMismatchException(code); code is not kept.
 */
package errors;

public final class BranchMismatchException extends kotlin.NoWhenBranchMatchedException {
    public BranchMismatchException(int code) {
        super();
    }
}
