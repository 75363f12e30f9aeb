/*
 * Turns off the input-active flag on the island Unity activity when a disposable effect ends,
 * undoing what tapping the input box turned on; if the current activity is of any other type,
 * dispose does nothing.
 */
package app.island;

import androidx.compose.runtime.DisposableEffectResult;

import com.norrivio.joyisland.activity.IslandUnityActivity;
import com.norrivio.joyisland.unity.UnityManager;

import android.app.Activity;

/**
 * 输入焦点清理效果。
 * DisposableEffect 的结果，在组件卸载时执行清理。
 *
 * 实现逻辑：
 * 1. 调用 dispose() 时，若当前 Activity 是 IslandUnityActivity，则关闭其输入状态；
 * 2. dispose() 不返回值。
 */
public final class InputFocusDisposable implements DisposableEffectResult {
    @Override
    public final void dispose() {
        UnityManager manager = UnityManager.Companion.getInstance();
        Activity activity = manager.getActivity();
        if (activity instanceof IslandUnityActivity) {
            ((IslandUnityActivity) activity).setInputActive(false);
        }
    }
}
