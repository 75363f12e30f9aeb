package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Holds the arguments of the input bar call (ChatInputBar.showInputBar) for its restart.
 */
public final class DispatchBlock implements Function2 {
    public final int id;

    public final Modifier holder;
    public final Object source;
    public final Object payload;
    public final Object extra;
    public final String tag;
    public final int key;

    @Override
    public final Object invoke(Object object1, Object object2) {
        switch (id) {
            case 0:
                // The changed flags are a fixed 49 here; key is passed only as a plain argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                ChatInputBar.showInputBar(tag, (Function1) payload, (Function1) extra, holder, (String) source, key, (Composer) object1, changed);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects the input bar call; flags is not stored.
     */
    public DispatchBlock(String tag, Function1 payload, Function1 extra, Modifier holder, String source, int key, int flags) {
        this.id = 0;
        this.tag = tag;
        this.payload = payload;
        this.extra = extra;
        this.holder = holder;
        this.source = source;
        this.key = key;
    }

}
