/*
 * Builds the zero-argument callbacks for the chat input bar, with kind picking one of three
 * actions: give focus to the input over the Unity activity, send the trimmed text, or pass a
 * native event to UnityCenterController. The three Object fields hold different types for each
 * kind and are cast inside invoke, so every caller must pair a kind with the matching argument
 * order. ChatInputContent builds kind 0 for taps on the input box and kind 1 for the send button,
 * remembers each one in the composer and rebuilds it when the captured values change.
 */
package app.island;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.NativeEvent;
import com.norrivio.joyisland.unity.UnityCenterController;
import com.norrivio.joyisland.unity.UnityManager;

import kotlin.text.StringsKt;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * 聊天输入栏中的无参动作。
 * 具体行为由 kind 决定：
 * - 0：输入框未获焦点时，激活 Unity 页面的输入状态、清除窗口焦点，并在 150ms 后请求输入框焦点；
 * - 1：消息发送，去除首尾空白后文本非空时调用发送回调，然后调用 overlay.dismissUnityActivity()；
 * - 其他：交由 UnityCenterController.invokeHandler 处理 Unity 原生事件。
 */
public final class ChatInputAction implements Function0 {
    /**
     * Picks the branch in invoke; the three-argument constructor fixes it to 1, while the general
     * constructor takes it from type.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object state;

    /**
     * For kind 0, target is the IslandOverlay, value is the FocusRequester and state is a
     * MutableState of Boolean that holds whether the field has focus.
     */
    public ChatInputAction(Object target, Object value, Object state, int type) {
        this.kind = type;
        this.target = target;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                IslandOverlay overlay = (IslandOverlay) this.target;
                FocusRequester focusRequester = (FocusRequester) this.value;
                // Acts only while the field lacks focus, so tapping a field that already has focus
                // does nothing.
                if (!((Boolean) ((MutableState) this.state).getValue()).booleanValue()) {
                    overlay.getClass();
                    Intrinsics.checkNotNullParameter(focusRequester, "focusRequester");
                    UnityManager instance = UnityManager.Companion.getInstance();
                    Activity activity = instance.getActivity();
                    if (activity instanceof IslandUnityActivity) {
                        ((IslandUnityActivity) activity).setInputActive(true);
                    }
                    
                    // The decor view's focus is cleared only when both the window and its decor
                    // view exist, which releases any focus held elsewhere before the text field
                    // requests it.
                    Activity activityForClear = UnityManager.Companion.getInstance().getActivity();
                    if (activityForClear instanceof IslandUnityActivity) {
                        Window window = ((IslandUnityActivity) activityForClear).getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                decorView.clearFocus();
                            }
                        }
                    }
                    // The focus request runs 150 ms later on the overlay's view, after the steps
                    // above, through FocusRequestRunnable with kind 0.
                    overlay.view.postDelayed(new FocusRequestRunnable(0, focusRequester, overlay), 150L);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.value;
                Function1 onSendMessage = (Function1) this.state;
                IslandOverlay overlay = (IslandOverlay) this.target;
                // Example: "  hi " trims to "hi", which is sent and then closes the overlay
                // activity; "   " trims to empty, so nothing is sent and the overlay stays open.
                String trimmed = StringsKt.trim(text).toString();
                if (trimmed.length() > 0) {
                    onSendMessage.invoke(trimmed);
                    overlay.dismissUnityActivity();
                }
                return Unit.INSTANCE;
            }
            default:
                // Every kind other than 0 and 1 lands here, casting target, value and state to the
                // handler, the NativeEvent and the controller.
                return UnityCenterController.invokeHandler((Function1) this.target, (NativeEvent) this.value, (UnityCenterController) this.state);
        }
    }

    /**
     * 构造发送按钮的点击动作（kind = 1）：发送去除首尾空白后的非空文本。
     */
    public ChatInputAction(String text, Function1 onSendMessage, IslandOverlay overlay) {
        this.kind = 1;
        this.value = text;
        this.state = onSendMessage;
        this.target = overlay;
    }
}
