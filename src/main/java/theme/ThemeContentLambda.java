/*
 * Restart callback that Compose keeps for AppTheme's scope; invoking it reruns AppTheme with the
 * captured dark, dynamic and content arguments and the composer it is given.
 */
package theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


public final class ThemeContentLambda implements Function2 {
    public final boolean dark;
    public final boolean dynamic;
    public final Function2 content;

    public ThemeContentLambda(boolean dark, boolean dynamic, Function2 content, int element) {
        this.dark = dark;
        this.dynamic = dynamic;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The rerun gets flags from RecomposeScopeImplKt.updateChangedFlags, not the element given to the constructor.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(385);
        ThemeKt.AppTheme(this.dark, this.dynamic, this.content, composer, changed1);
        // Returns Unit because Function2 must yield a value, even though the call works only by
        // side effect.
        return Unit.INSTANCE;
    }
}
