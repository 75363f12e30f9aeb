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
    public final kotlin.jvm.functions.Function0 onKeyboardClosed;
    public final kotlin.jvm.functions.Function0 onKeyboardOpened;
    public final int flags;

    public ContentRecomposeBlock(IslandOverlay overlay, kotlin.jvm.functions.Function0 onKeyboardClosed, kotlin.jvm.functions.Function0 onKeyboardOpened, int flags, int unused) {
        this.overlay = overlay;
        this.onKeyboardClosed = onKeyboardClosed;
        this.onKeyboardOpened = onKeyboardOpened;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        this.overlay.Content(this.onKeyboardClosed, this.onKeyboardOpened, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
