/*
 * Writes each callback value into one MutableState. Kind 0 converts a FocusState into its
 * isFocused Boolean, which is how the chat input field's focus listener uses it, and any other
 * kind stores the incoming String as it is.
 */
package app.island;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.focus.FocusState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * 值设置器。
 * 把回调收到的值写入 MutableState。
 *
 * 实现模式：
 * - type = 0：从 FocusState 中取出是否获得焦点，写入 MutableState；
 * - 其他：把收到的字符串写入 MutableState。
 */
public final class ValueSetter implements Function1 {
    public final int kind;
    public final MutableState state;

    public ValueSetter(MutableState state, int type) {
        this.kind = type;
        this.state = state;
    }

    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                FocusState focusState = (FocusState) value;
                Intrinsics.checkNotNullParameter(focusState, "focusState");
                // The state receives a boxed Boolean, so readers cast it back and call
                // booleanValue, as ChatInputAction does.
                Boolean isFocused = Boolean.valueOf(focusState.isFocused());
                this.state.setValue(isFocused);
                break;
            default:
                String newValue = (String) value;
                Intrinsics.checkNotNullParameter(newValue, "it");
                this.state.setValue(newValue);
                break;
        }
        return Unit.INSTANCE;
    }
}
