package app.ui;

import android.util.Log;
import android.view.View;

import app.core.AppUtils;

public final class PrivacyClickListener implements View.OnClickListener {

    public final int action;
    public final PrivacyTipDialog dialog;

    public PrivacyClickListener(PrivacyTipDialog dialog, int value) {
        action = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View it) {
        switch (action)
        {
            // Agreement is stored in the agree_privacy preference before the callback runs. Any
            // other action calls dismiss() the same way but reports false and writes nothing.
            case 0:

                Log.i("zdebug_init", "PrivacyTipDialog：用户点击同意隐私协议");
                AppUtils.putPref("agree_privacy", true);
                dialog.dismiss();
                dialog.resultCallback.invoke(true);
                break;

            default:

                dialog.dismiss();
                dialog.resultCallback.invoke(false);
                break;

        }
    }

}
