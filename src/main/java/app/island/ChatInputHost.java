package app.island;

import androidx.compose.runtime.RecomposeScopeImplKt;
import runtime.Composer;

import paging.PagingItems;

import lazy.ListState;

import widgets.PagedList;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ui.Modifier;

/**
 * 列表内容的重组回调。
 * 以保存的参数调用 PagedList.content 并返回 Unit。
 *
 * @param owner PagingItems 实例
 * @param text 文本参数
 * @param modifier 应用到列表上的 Modifier
 * @param style 列表状态
 * @param type 未使用的标识
 */
public final class ChatInputHost implements Function2 {
    public final PagingItems owner;
    public final String text;
    public final Modifier modifier;
    public final ListState style;

    public ChatInputHost(PagingItems owner, String text, Modifier modifier, ListState style, int type) {
        this.owner = owner;
        this.text = text;
        this.modifier = modifier;
        this.style = style;
    }

    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        ((Integer) a2).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(9);
        // Runs on every invocation with the fields captured at construction, so new arguments need
        // a new instance.
        PagedList.content(owner, text, this.modifier, style, composer, flags);
        return Unit.INSTANCE;
    }
}
