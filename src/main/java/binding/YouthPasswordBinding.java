/*
 * View binding for the youth-mode password sheet. inflate creates the layout, and bind checks the
 * four required children one after another, throwing with the name of the first missing one. The
 * fields are final, and getRoot returns the LinearLayout root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;
import com.norrivio.joyisland.view.widget.SecurityCodeView;

/** Binding of youth_password_sheet: a hint, the password boxes, confirm and forget-password. */
public final class YouthPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView hintText;
    public final SecurityCodeView passwordInput;
    public final TextView confirmButton;
    public final TextView forgetButton;

    private YouthPasswordBinding(LinearLayout rootView, TextView hintText, SecurityCodeView passwordInput, TextView confirmButton, TextView forgetButton) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.passwordInput = passwordInput;
        this.confirmButton = confirmButton;
        this.forgetButton = forgetButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static YouthPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The view joins parent only when
        // attachToParent is true, so a null parent works only with false.
        View view = inflater.inflate(R.layout.youth_password_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static YouthPasswordBinding bind(View view) {
        // Each step updates id before its lookup, so the thrown message names the lookup that
        // failed; for example, it names youth_password_confirm when only the confirm button is
        // absent.
        int id = R.id.youth_password_hint;
        TextView hintText = view.findViewById(id);
        if (hintText != null) {
            id = R.id.youth_password_input;
            SecurityCodeView passwordInput = view.findViewById(id);
            if (passwordInput != null) {
                id = R.id.youth_password_confirm;
                TextView confirmButton = view.findViewById(id);
                if (confirmButton != null) {
                    id = R.id.youth_password_forget;
                    TextView forgetButton = view.findViewById(id);
                    if (forgetButton != null) {
                        // Casting the root assumes the layout's root is a LinearLayout.
                        return new YouthPasswordBinding((LinearLayout) view, hintText, passwordInput, confirmButton, forgetButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
