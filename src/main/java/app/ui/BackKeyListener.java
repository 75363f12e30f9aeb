/*
 * Dialog key listener that consumes the back key so it cannot close the dialog. PrivacyTipDialog
 * installs it.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按键监听器 ,
 * 屏蔽返回键
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final int keyType;

    public BackKeyListener(int value)
    {
        this.keyType = value;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        switch (keyType)
        {

            // The event's action is not checked, so both the down and up events of the back key
            // are consumed. Other keys pass through.
            case 0: return keyCode == KeyEvent.KEYCODE_BACK;

            case 1: return keyCode == KeyEvent.KEYCODE_BACK;

            case 2: return keyCode == KeyEvent.KEYCODE_BACK;

            default:return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

}
