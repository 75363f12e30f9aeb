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
public final class InputBarRestartBlock implements Function2 {
    public final int id;

    public final Modifier modifier;
    public final Object placeholder;
    public final Object onValueChange;
    public final Object onSendMessage;
    public final String value;
    public final int maxLength;

    @Override
    public final Object invoke(Object object1, Object object2) {
        switch (id) {
            case 0:
                // The changed flags are a fixed 49 here; maxLength is passed only as a plain argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                ChatInputBar.showInputBar(value, (Function1) onValueChange, (Function1) onSendMessage, modifier, (String) placeholder, maxLength, (Composer) object1, changed);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects the input bar call; flags is not stored.
     */
    public InputBarRestartBlock(String value, Function1 onValueChange, Function1 onSendMessage, Modifier modifier, String placeholder, int maxLength, int flags) {
        this.id = 0;
        this.value = value;
        this.onValueChange = onValueChange;
        this.onSendMessage = onSendMessage;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.maxLength = maxLength;
    }

}
