/*
 * Adapts a Composer callback to one of two content renderers. The id fixed at construction picks
 * the renderer, and the stored target is passed along with the Composer.
 */
package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import holders.HolderContent;

import layouts.Layout;

import runtime.Composer;

import shared.SharedUtils;

import ui.Holder;

public final class ContentDispatch implements Function2 {
    public final int id;
    public final Object target;

    /**
     * The flags argument is accepted but not stored, so only id and target affect invoke.
     */
    public ContentDispatch(int flags, int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // Id 0 treats target as a Layout and every other id treats it as a Holder, so an id that
        // does not match the target's type fails with a ClassCastException. The second invoke
        // argument is ignored.
        switch (id) {
            case 0:
                SharedUtils.Content(
                    (Layout) this.target,
                    (Composer) object1,
                    RecomposeScopeImplKt.updateChangedFlags(7)
                );
                break;

            default:
                HolderContent.Content(
                    (Holder) this.target,
                    (Composer) object1,
                    RecomposeScopeImplKt.updateChangedFlags(1)
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
