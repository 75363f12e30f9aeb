package app.island;

import androidx.compose.foundation.text.KeyboardActionScope;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发送键盘动作（IME Action）。
 * 用户在键盘上按下"发送"时触发。
 *
 * @param text 当前输入框中的文本内容
 * @param onSendMessage 发送消息的回调函数
 * @param target IslandOverlay 对象
 *
 * 逻辑（调用 invoke 时执行）：
 * 1. 将 text 执行 trim（去除前后空白）；
 * 2. 检查去除后的长度是否大于 0；
 * 3. 若大于 0：调用 onSendMessage 发送消息，然后调用 target.dismissUnityActivity()；
 * 4. 返回 Unit。
 */
public final class SendKeyboardAction implements Function1 {
    public final String text;
    public final Function1 onSendMessage;
    public final IslandOverlay target;

    public SendKeyboardAction(String text, Function1 onSendMessage, IslandOverlay overlay) {
        this.text = text;
        this.onSendMessage = onSendMessage;
        this.target = overlay;
    }

    /**
     * text is fixed at construction, so this sends that snapshot. The caller must build a new
     * instance whenever the text changes, which ChatInputContent does by keying on the value.
     */
    public final Object invoke(Object scope) {
        // scope is only null-checked and is otherwise unused.
        Intrinsics.checkNotNullParameter((KeyboardActionScope) scope, "$this$KeyboardActions");
        String trimmed = StringsKt.trim(this.text).toString();
        if (trimmed.length() > 0) {
            this.onSendMessage.invoke(trimmed);
            this.target.dismissUnityActivity();
        }
        return Unit.INSTANCE;
    }
}
