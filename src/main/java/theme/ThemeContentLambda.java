package theme;

import runtime.ChangedFlags;
import androidx.compose.runtime.Composer;

import common.UnitValue;

import kotlin.jvm.functions.Function2;

import s6.n_2;

public final class ThemeContentLambda implements n_2 {
    public final boolean dark;
    public final boolean dynamic;
    public final Function2 content;

    public ThemeContentLambda(boolean dark, boolean dynamic, Function2 content, int element) {
        this.dark = dark;
        this.dynamic = dynamic;
        this.content = content;
    }

    /**
     * Called when the restart scope recomposes. It reruns AppTheme with the dark, dynamic and
     * content values captured at the end of the previous run.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The rerun gets flags from ChangedFlags.update, not the element given to the constructor.
        int changed1 = ChangedFlags.update(385);
        ThemeKt.AppTheme(this.dark, this.dynamic, this.content, composer, changed1);
        return UnitValue.INSTANCE;
    }
}
