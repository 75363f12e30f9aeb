package app.island;

import androidx.compose.runtime.Composer;
import runtime.ComposeUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import ui.Payload;
import image.ContentHolder;
import image.ContentBlocks;
import content.Extra;

import kotlin.Unit;

/**
 * Holds the arguments for one of two composable calls; the constructor used fixes the id.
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
                int changed = ComposeUtils.updateChangedFlags(49);
                ChatInputBar.showInputBar(tag, (Function1) payload, (Function1) extra, holder, (String) source, key, (Composer) object1, changed);
                break;

            default:
                // Here key doubles as the changed flags, with bit 0 always set.
                int updatedFlags = ComposeUtils.updateChangedFlags(key | 1);
                ContentBlocks.Content(holder, (ContentHolder) source, tag, (Payload) payload, (Extra) extra, (Composer) object1, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects the content call.
     */
    public DispatchBlock(Modifier holder, ContentHolder source, String tag, Payload payload, Extra extra, int key) {
        this.id = 1;
        this.holder = holder;
        this.source = source;
        this.tag = tag;
        this.payload = payload;
        this.extra = extra;
        this.key = key;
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
