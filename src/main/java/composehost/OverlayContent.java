/*
 * A composable lambda object: Compose calls invoke with its Composer and change flags, and invoke
 * forwards the stored view and content to OverlayHost with changed 0, so no argument is marked as
 * already known. It always returns Unit.
 */
package composehost;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Root content of a compose overlay: provides the IslandOverlay of the view and shows content in it.
 */
public final class OverlayContent implements Function2 {
    public final ComponentActivity activity;
    public final ComposeView view;
    public final Function2 content;

    public OverlayContent(ComponentActivity activity, ComposeView view, Function2 content, int changed) {
        this.activity = activity;
        this.view = view;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        OverlayHostKt.OverlayHost(this.view, this.content, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
