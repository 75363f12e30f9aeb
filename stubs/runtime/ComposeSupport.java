/* Stand-in for renamed Compose runtime helpers: Updater.set (inlined by the compiler) and updateChangedFlags. */
package runtime;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeSupport {
    private ComposeSupport() {
    }

    /** Updater.set: applies value to the current node when inserting or when it changed. */
    public static void setNodeValue(Composer composer, Object value, Function2 setter) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
