/*
 * Draws the inside of the chat input bar as a single Row node that holds a weighted Box with the
 * text field, then a spacer, then a 48-unit send button, creating the layout nodes directly
 * through the composer. Each callback passed down is remembered in its own replace group and
 * rebuilt only when the values it captures change: ChatInputAction kind 0 for tapping the box,
 * ValueSetter kind 0 for focus changes, SendKeyboardAction for the keyboard's send key,
 * MultiCallback kind 0 for the length limit, and ChatInputAction kind 1 for the button. The field
 * writes its focus into focusState, and ChatInputAction reads that state to decide whether to
 * request focus.
 */
package app.island;

import composekit.Modifiers;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;
import material.ButtonColorsKit;
import runtime.ComposeSupport;
import app.splash.BasicTextFields;
import app.splash.KeyboardActions;
import app.splash.KeyboardOptions;

import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import graphics.Palette;
import graphics.SolidBrush;

import kotlin.jvm.internal.Intrinsics;

import composeutil.NodeKeys;

import layout.PaddingValues;

import androidx.compose.material3.ButtonColors;
import material.Buttons;
import androidx.compose.material3.ColorScheme;
import material.Texts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;

import androidx.compose.foundation.shape.RoundedCornerShape;
import shape.RoundedShapes;

import kotlin.text.StringsKt;

import textstyle.TextStyleSpec;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;


/**
 * 聊天输入栏内容。
 * 生成聊天页面底部输入栏的 Compose UI。
 *
 * @param controller 控制器（IslandOverlay），用于焦点激活与发送后的处理
 * @param text 当前输入框中的文本内容
 * @param onSendMessage 发送消息的回调函数
 * @param focusRequester FocusRequester，用于程序化选中输入框
 * @param focusState MutableState<Boolean>，存储输入框是否获得焦点
 * @param onValueChange 文本变化回调函数
 *
 * 组合逻辑：
 * 1. 创建横向排列（Row）、纵向居中的内容区域；
 * 2. 左侧：圆角背景的输入框容器，点击时请求焦点；输入为空时显示提示文字；
 * 3. 输入框文本长度超过 500 时不再更新；
 * 4. 右侧：48dp 的发送按钮，去除首尾空白后有内容时才可点击，颜色随之变化；
 * 5. 返回 Unit。
 */
public final class ChatInputContent implements Function2 {
    /**
     * Provides focus activation and the dismissal after sending; the composer compares it by
     * instance to decide when the cached actions must be rebuilt.
     */
    public final IslandOverlay controller;
    public final String text;
    public final Function1 onSendMessage;
    public final FocusRequester focusRequester;
    /**
     * Shared with ChatInputBar; the focus listener here writes it, and the tap action and the
     * parent's effect read it.
     */
    public final MutableState focusState;
    public final Function1 onValueChange;

    public ChatInputContent(IslandOverlay overlay, String text, Function1 onSendMessage, FocusRequester focusRequester, MutableState focusState, Function1 onValueChange) {
        this.controller = overlay;
        this.text = text;
        this.onSendMessage = onSendMessage;
        this.focusRequester = focusRequester;
        this.focusState = focusState;
        this.onValueChange = onValueChange;
    }

    public final Object invoke(Object composer, Object param) {
        Composer comp = (Composer) composer;
        // When the low two bits of param equal 2 and the composer allows skipping, the previous
        // output is kept and nothing below runs.
        if ((((Number) param).intValue() & 3) == 2 && comp.getSkipping()) {
            comp.skipToGroupEnd();
        } else {
            // 16 is the horizontal padding and 12 the vertical padding for both the Row and the
            // inner Box, and 12 is also reused as the spacer width.
            float horizontalPadding = 16;
            float verticalPadding = 12;
            Modifier fillWidth = Modifiers.fillMaxWidth;
            // Row：输入框与发送按钮横向排列，纵向居中。
            Modifier rowModifier = Modifiers.padding(fillWidth, horizontalPadding, verticalPadding);
            Alignment.Vertical centerVertical = Alignment.Companion.getCenterVertically();
            // A start arrangement with vertical centring keeps the input box and the button on one
            // horizontal line.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertical, comp, 48);
            int rowKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap rowLocals = comp.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(comp, rowModifier);
            ComposeUiNode.Companion.getClass();
            // The same node factory and property setters are reused for the Box below, so both
            // nodes are built the same way.
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            comp.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and only its properties are set again.
            if (comp.getInserting()) {
                comp.createNode(nodeFactory);
            } else {
                comp.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeSupport.setNodeValue(comp, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeSupport.setNodeValue(comp, rowLocals, setLocals);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only on insert or when the stored hash differs, which avoids
            // a redundant node update.
            if (comp.getInserting() || !Intrinsics.areEqual(comp.rememberedValue(), rowKeyHash)) {
                NodeKeys.applyCompoundKeyHash(rowKeyHash, comp, rowKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeSupport.setNodeValue(comp, rowMaterialized, setModifier);
            // 输入框容器：圆角背景，点击时请求焦点。
            Modifier inputBackground = Modifiers.background(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), ColorKt.Color(4294309365L), RoundedShapes.rounded(20));
            comp.startReplaceGroup(1743854075);
            IslandOverlay overlay = this.controller;
            // The tap action is rebuilt only when the overlay instance changes; the requester and
            // state are not used as keys because the parent remembers them.
            boolean overlayChanged = comp.changedInstance(overlay);
            Object focusAction = comp.rememberedValue();
            Object sentinel = Composer.Companion.getEmpty();
            FocusRequester requester = this.focusRequester;
            MutableState state = this.focusState;
            if (overlayChanged || focusAction == sentinel) {
                focusAction = new ChatInputAction(overlay, requester, state, 0);
                comp.updateRememberedValue(focusAction);
            }
            Function0 onInputClick = (Function0) focusAction;
            comp.endReplaceGroup();
            // Padding comes after clickable, so the whole rounded background, including its inner
            // padding, responds to taps.
            Modifier boxModifier = Modifiers.padding(Modifiers.clickable(inputBackground, false, null,
                    onInputClick, 7), horizontalPadding, verticalPadding);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap boxLocals = comp.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(comp, boxModifier);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(nodeFactory);
            } else {
                comp.useNode();
            }
            ComposeSupport.setNodeValue(comp, boxPolicy, setMeasurePolicy);
            ComposeSupport.setNodeValue(comp, boxLocals, setLocals);
            if (comp.getInserting() || !Intrinsics.areEqual(comp.rememberedValue(), boxKeyHash)) {
                NodeKeys.applyCompoundKeyHash(boxKeyHash, comp, boxKeyHash, setKeyHash);
            }
            ComposeSupport.setNodeValue(comp, boxMaterialized, setModifier);
            // 输入框：绑定 FocusRequester，并把焦点变化写入 focusState。
            Modifier focusModifier = FocusRequesterModifierKt.focusRequester(fillWidth, requester);
            comp.startReplaceGroup(-1428832352);
            Object focusListener = comp.rememberedValue();
            if (focusListener == sentinel) {
                // Created once with no change keys, because it captures only the remembered
                // focusState.
                focusListener = new ValueSetter(state, 0);
                comp.updateRememberedValue(focusListener);
            }
            Function1 onFocusChanged = (Function1) focusListener;
            comp.endReplaceGroup();
            Modifier fieldModifier = FocusChangedModifierKt.onFocusChanged(focusModifier, onFocusChanged);
            long fontSize = TextUnitKt.getSp(16);
            long textColor = Palette.TEXT;
            TextStyleSpec textStyle = new TextStyleSpec(textColor, fontSize, null, 0L, 0, 0L, 16777212);
            // cursorBrush 光标颜色。
            long cursorColor = ColorKt.Color(4278221567L);
            SolidBrush cursorBrush = new SolidBrush(cursorColor);
            KeyboardOptions keyboardOptions = new KeyboardOptions(118);
            comp.startReplaceGroup(-1428812455);
            String value = this.text;
            boolean textChanged = comp.changed(value);
            Function1 sendMessage = this.onSendMessage;
            // Rebuilt when the text, the send callback or the overlay changes, so the keyboard
            // send action always works on the current text and not on text from an earlier
            // composition.
            boolean sendChanged = textChanged | comp.changed(sendMessage) | comp.changedInstance(overlay);
            Object sendActionObj = comp.rememberedValue();
            if (sendChanged || sendActionObj == sentinel) {
                sendActionObj = new SendKeyboardAction(value, sendMessage, overlay);
                comp.updateRememberedValue(sendActionObj);
            }
            Function1 onSendKey = (Function1) sendActionObj;
            comp.endReplaceGroup();
            KeyboardActions keyboardActions = new KeyboardActions(onSendKey, 31);
            comp.startReplaceGroup(-1428844673);
            // The limit 500 is a constant key that never reports a change, so only a new
            // onValueChange rebuilds this callback.
            boolean limitChanged = comp.changed(500);
            Function1 valueChange = this.onValueChange;
            boolean changeChanged = limitChanged | comp.changed(valueChange);
            Object limitObj = comp.rememberedValue();
            if (changeChanged || limitObj == sentinel) {
                // Example: an edit that produces 500 characters reaches onValueChange, while one
                // that produces 501 is dropped, so the field keeps showing its previous text.
                limitObj = new MultiCallback(0, valueChange);
                comp.updateRememberedValue(limitObj);
            }
            kotlin.jvm.functions.Function1 onLimitedChange = (kotlin.jvm.functions.Function1) limitObj;
            comp.endReplaceGroup();
            // The field is controlled: it shows value, and only a change that is forwarded lets
            // the parent update it.
            BasicTextFields.basicTextField(value, onLimitedChange, fieldModifier, false, textStyle, keyboardOptions, keyboardActions, 4, 0, null, null, cursorBrush, null, comp, 907542528);
            comp.startReplaceGroup(-1428796851);
            // The hint is drawn in the same Box on top of the field only while value is empty, so
            // a single space hides the hint even though sending stays disabled.
            if (value.length() == 0) {
                Texts.text("请输入消息", null, Palette.HINT, TextUnitKt.getSp(16), null, 0L, null, 0L, 0, false, 0,
                        0, null, comp, 3456, 0, 131058);
            }
            comp.endReplaceGroup();
            comp.endNode();
            // Closes the Box node before the spacer, so the spacer and the button become siblings
            // inside the Row.
            SpacerKt.Spacer(Modifiers.width(verticalPadding), comp, 0);

            // 发送按钮：去除首尾空白后有内容时才可点击并高亮。
            boolean canSend = StringsKt.trim(value).toString().length() > 0;
            Modifier buttonModifier = Modifiers.size(Modifier.Companion, 48);
            RoundedCornerShape buttonShape = RoundedShapes.rounded(24);
            long containerColor = StringsKt.trim(value).toString().length() > 0 ? ColorKt.Color(4278221567L) : Palette.HINT;
            long contentColor = Palette.SURFACE;
            long disabledColor = Palette.DISABLED;
            ColorScheme colorScheme = (ColorScheme) comp.consume(ColorSchemeKt.getLocalColorScheme());
            ButtonColors buttonColors = ButtonColorsKit.buttonColors(containerColor, contentColor, disabledColor, disabledColor);
            float zero = 0;
            PaddingValues noPadding = new PaddingValues(zero, zero, zero, zero);
            comp.startReplaceGroup(1743928978);
            // Uses the same keys as the keyboard send action, so tapping the button and pressing
            // send act on the same current text.
            boolean buttonChanged = comp.changed(value) | comp.changed(sendMessage) | comp.changedInstance(overlay);
            Object clickObj = comp.rememberedValue();
            if (buttonChanged || clickObj == sentinel) {
                clickObj = new ChatInputAction(value, sendMessage, overlay);
                comp.updateRememberedValue(clickObj);
            }
            Function0 onSendClick = (Function0) clickObj;
            comp.endReplaceGroup();
            // canSend sets enabled, so a click reaches the action only for non-blank text, and
            // ChatInputAction checks the trimmed text again before sending.
            Buttons.button(onSendClick, buttonModifier, canSend, buttonShape, buttonColors, null, noPadding,
                    ChatInputSingletons.SEND_BUTTON_CONTENT, comp, 817889328, 352);
            // Closes the Row node opened at the top.
            comp.endNode();
        }
        return Unit.INSTANCE;
    }
}
