/*
 * Composes the bottom chat input bar. It remembers a FocusRequester and a Boolean focus state
 * across recompositions, keeps the Unity activity's input-active flag in step with that state
 * through effects, and passes everything to ChatInputContent, which is drawn inside a rounded
 * surface. The caller keeps ownership of the text through value and onValueChange, and the bar
 * only forwards them. When the composer reports no relevant change the body is skipped, and either
 * way InputBarRestartBlock is registered so the same arguments can recompose the bar later.
 */
package app.island;

import composekit.Modifiers;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.EffectsKt;

import graphics.Palette;

import material.Surfaces;

import overlay.OverlayLocals;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;

import shape.RoundedShapes;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.Modifier;

/**
 * 聊天输入栏。
 * 定义聊天页面底部输入栏的 Compose UI，包括输入框和发送按钮。
 */

public abstract class ChatInputBar {

    /**
     * 聊天输入栏内容
     *
     * @param value 消息输入框中的当前输入内容。
     * @param onValueChange 输入内容变化时的回调函数，接收新的输入内容字符串。
     * @param onSendMessage 发送消息时的回调函数，接收要发送的消息字符串。
     * @param modifier 应用于输入栏 UI 元素的布局 Modifier。
     * @param placeholder 输入框为空时显示的占位提示文本。
     * @param maxLength 输入框允许输入的最大字符数（默认 500）。
     *
     * 逻辑说明：
     *1. 渲染一个圆角卡片样式的输入栏。
     *2. 包含输入框、发送按钮等基本元素。
     *3. 处理用户的输入事件并传递给外部逻辑。
     *4. 控制输入内容长度在 500 以内。
     *
     */
    public static final void showInputBar(String value, Function1 onValueChange, Function1 onSendMessage, Modifier modifier, String placeholder, int maxLength, Composer composer, int flags) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
        Intrinsics.checkNotNullParameter(onSendMessage, "onSendMessage");

        // Each start group call below is matched by an end call before endRestartGroup, and the
        // integer keys act as fixed identities for the remembered slots.
        composer.startRestartGroup(-1940531191);
        Modifier usedModifier;
        String usedPlaceholder;

        // The change bits for value and onSendMessage are merged with the caller's flags and fixed
        // bits, then masked; the body is skipped only when the masked result equals the expected
        // constant and the composer allows skipping.
        if (((flags | (composer.changed(value) ? 4 : 2) | (composer.changedInstance(onSendMessage) ? 256 : 128) | 0x36c00) & 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            usedModifier = modifier;
            usedPlaceholder = placeholder;
        } else {
            composer.startReplaceGroup(-677431534);
            Object obj = composer.rememberedValue();
            Object sentinel = Composer.Companion.getEmpty();
            // The empty sentinel marks a slot that was never written, so the FocusRequester is
            // created once and the same instance is reused on every later recomposition.
            if (obj == sentinel) {
                obj = new FocusRequester();
                composer.updateRememberedValue(obj);
            }
            FocusRequester focusRequester = (FocusRequester) obj;
            composer.endReplaceGroup();
            IslandOverlay controller = OverlayLocals.currentOverlay(composer);
            composer.startReplaceGroup(-677428105);
            obj = composer.rememberedValue();
            if (obj == sentinel) {
                // The focus flag starts as false and uses structural equality, so writing the same
                // Boolean again does not cause a recomposition.
                obj = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(obj);
            }
            MutableState focusState = (MutableState) obj;
            composer.endReplaceGroup();
            boolean isFocused = ((Boolean) focusState.getValue()).booleanValue();
            composer.startReplaceGroup(-677424006);
            obj = composer.rememberedValue();
            if (obj == sentinel) {
                obj = new InputActiveSync(focusState, null);
                composer.updateRememberedValue(obj);
            }
            Function2 syncEffect = (Function2) obj;
            composer.endReplaceGroup();
            // This effect is keyed on isFocused, so InputActiveSync restarts each time the focus
            // flag flips, working on the shared focusState.
            EffectsKt.LaunchedEffect(Boolean.valueOf(isFocused), syncEffect, composer, 0);
            composer.startReplaceGroup(-677416924);
            obj = composer.rememberedValue();
            if (obj == sentinel) {
                obj = new DispatchFunction(0);
                composer.updateRememberedValue(obj);
            }
            kotlin.jvm.functions.Function1 disposeCb = (kotlin.jvm.functions.Function1) obj;
            composer.endReplaceGroup();
            // Keyed on Unit, this effect is not restarted by recompositions; the result it builds
            // is disposed when the bar leaves composition.
            EffectsKt.DisposableEffect(Unit.INSTANCE, disposeCb, composer, 0);
            // 输入栏卡片。
            Modifier content = Modifiers.padding(Modifiers.fillMaxWidth, 16);
            long cardColor = Palette.SURFACE;
            // ChatInputContent becomes the surface's content and receives the current value, both
            // callbacks, the requester and the focus state, on a surface with 24-unit rounded
            // corners in the palette's surface colour.
            Surfaces.surface(content, RoundedShapes.rounded(24), cardColor, 0L, 4,
                    ComposableLambdaKt.composableLambda(composer, 143200100, true, new ChatInputContent(controller, value, onSendMessage, focusRequester, focusState, onValueChange)), composer, 12779904, 88);
            usedModifier = Modifier.Companion;
            usedPlaceholder = "请输入消息";
            maxLength = 500;
        }

        // A null scope means this group read nothing that could invalidate it, so no restart block
        // is stored.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {

            scope.updateScope(new InputBarRestartBlock(value, onValueChange, onSendMessage, usedModifier, usedPlaceholder, maxLength, flags));
        }

    }
}
