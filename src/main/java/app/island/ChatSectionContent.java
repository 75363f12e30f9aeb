/*
 * Adapts ChatSections.chatSection to a two-argument composable lambda, forwarding its stored
 * title, subtitle, detail, action and modifier with the given composer. The constructor's changed
 * argument is not kept; the call always receives updateChangedFlags(1) as its flags, and the
 * incoming flags are only null-checked.
 */
package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import chatui.ChatSections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

import ui.Modifier;

public final class ChatSectionContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final String detail;
    public final Function0 action;
    public final Modifier modifier;

    public ChatSectionContent(String title, String subtitle, String detail, Function0 action, Modifier modifier, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ChatSections.chatSection(this.title, this.subtitle, this.detail, this.action, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
