package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


/**
 * Restart block of IslandOverlay.Content: runs it again with the same arguments.
 */
public final class ContentRecomposeBlock implements Function2 {
    public final IslandOverlay overlay;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final int flags;

    public ContentRecomposeBlock(IslandOverlay overlay, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, int flags, int unused) {
        this.overlay = overlay;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        this.overlay.Content(this.firstAction, this.secondAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
