/*
 * No-argument Kotlin function for Java callers. Every instance, whatever its kind, closes the
 * Compose view through the shared UnityManager and returns Unit.
 */
package callbacks;

import com.norrivio.joyisland.unity.UnityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback chosen by kind. Kind 2 is the back action of the chat overlay opened from the
 * contact list (MultiCallback kind 2): it closes the overlay.
 */
public final class SimpleCallback implements Function0 {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        UnityManager.Companion.getInstance().dismissComposeView();
        return Unit.INSTANCE;
    }
}
