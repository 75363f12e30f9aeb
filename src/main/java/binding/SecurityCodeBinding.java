/*
 * Base binding for the SMS code sheet. A subclass passes in the root and its children, including
 * the nested title bar binding, and getRoot returns the root for the ViewBinding contract. All
 * fields are final and set once, in the constructor.
 */
package binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.chat.query.TitleBarBinding;

import com.norrivio.joyisland.view.widget.SecurityCodeView;

/** Binding of security_code_sheet, the SMS code page; app.databinding.SecurityCodeBinding builds it. */
public abstract class SecurityCodeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SecurityCodeView codeView;
    public final TextView resendButton;
    public final TextView phoneText;
    public final TextView tipText;
    /**
     * A nested binding rather than a view, so the title bar's own children are reached through it.
     */
    public final TitleBarBinding titleBar;

    protected SecurityCodeBinding(ConstraintLayout rootView, SecurityCodeView codeView, TextView resendButton, TextView phoneText, TextView tipText, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.codeView = codeView;
        this.resendButton = resendButton;
        this.phoneText = phoneText;
        this.tipText = tipText;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
