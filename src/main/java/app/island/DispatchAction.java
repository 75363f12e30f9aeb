package app.island;

import app.login.LoginFragment;
import app.login.SecurityCodeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a different action chosen by id; target must be the type its case casts to, or invoke
 * throws ClassCastException.
 */
public final class DispatchAction implements Function0 {
    public final int id;
    public final Object target;

    public DispatchAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow.
        try {
            switch (id) {
                case 8:
                    ((SecurityCodeFragment) target).getParentDialog().dismiss();
                    return Unit.INSTANCE;
                case 9:
                    ((LoginFragment) target).getParentDialog().dismiss();
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("unused id " + id);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
