package app.island;

import base.UnitValue;

import chatui.ChatSections;

import functions.Lambda0;
import functions.Lambda2;

import runtime.ComposeSupport;
import runtime.Composer;

import ui.Modifier;

/**
 * Recomposes ChatSections.chatSection with the five stored arguments. The trailing int passed to
 * the constructor is not kept.
 */
public final class ChatSectionContent implements Lambda2 {
    public final String title;
    public final String subtitle;
    public final String detail;
    public final Lambda0 action;
    public final Modifier modifier;

    public ChatSectionContent(String title, String subtitle, String detail, Lambda0 action, Modifier modifier, int changed) {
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
        // The flags passed on are always built from 1, whatever the caller sent.
        int flags = ComposeSupport.updateChangedFlags(1);
        ChatSections.chatSection(this.title, this.subtitle, this.detail, this.action, this.modifier, composer, flags);
        return UnitValue.INSTANCE;
    }
}
