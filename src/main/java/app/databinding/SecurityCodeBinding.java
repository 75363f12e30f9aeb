/*
 * Binding for the SMS code page; it keeps the fields of its base class and adds nothing.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.query.TitleBarBinding;

import com.norrivio.joyisland.view.widget.SecurityCodeView;

/** Binding of security_code_sheet, the SMS code page (the fields are in binding.SecurityCodeBinding). */
public final class SecurityCodeBinding extends binding.SecurityCodeBinding {
    public SecurityCodeBinding(ConstraintLayout rootView, SecurityCodeView codeView, TextView resendButton, TextView phoneText, TextView tipText, TitleBarBinding titleBar) {
        // Forwards every argument unchanged and in the same order.
        super(rootView, codeView, resendButton, phoneText, tipText, titleBar);
    }
}
