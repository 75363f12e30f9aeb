/*
 * View key listener that consumes every Enter key event, down and up alike, and lets other keys
 * through.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听回车键
 */
public final class EnterKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }

}
