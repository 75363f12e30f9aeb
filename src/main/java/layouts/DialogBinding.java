package layouts;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/**
 * Binding shared by two layouts; b is the root, c the cancelling view, d the confirming view.
 * f_2lobby_dialog_default (built with the constructor): c cancel_version_text, d text3.
 * f_2lobby_youth_warn_dialog ({@link #bind}): c the inner panel, d the unlock button.
 */
public final class DialogBinding implements ViewBinding {
    public final View b;
    public final View c;
    public final View d;

    public DialogBinding(View root, View text2, View text3, View text, View cancelVersionText) {
        this.b = root;
        this.c = cancelVersionText;
        this.d = text3;
    }

    private DialogBinding(View root, View panel, View unlock) {
        this.b = root;
        this.c = panel;
        this.d = unlock;
    }

    public static DialogBinding bind(View root) {
        int id = R.id.youth_warn_panel;
        View panel = root.findViewById(id);
        if (panel != null) {
            id = R.id.youth_warn_unlock;
            View unlock = root.findViewById(id);
            if (unlock != null) {
                return new DialogBinding(root, panel, unlock);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        return b;
    }
}
