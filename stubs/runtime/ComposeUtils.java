/* Stand-in for renamed Compose runtime helpers: updateChangedFlags and LaunchedEffect(key). */
package runtime;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static int updateChangedFlags(int flags) {
        return ComposeSupport.updateChangedFlags(flags);
    }

    public static void provideContent(Composer composer, Object key, Function2 block) {
        ComposeRuntime.launchedEffect(composer, key, block);
    }
}
