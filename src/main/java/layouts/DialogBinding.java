/*
 * Gives two dialog layouts one shape, so dialog code can use the same three fields for either. The
 * constructor takes views the caller has already found, while bind looks up the youth-warning
 * views by id and fails at once if one is absent.
 */
package layouts;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/**
 * Binding shared by two layouts; rootView is the root, cancelView the cancelling view, confirmView the confirming view.
 * f_2lobby_dialog_default (built with the constructor): cancelView cancel_version_text, confirmView text3.
 * f_2lobby_youth_warn_dialog ({@link #bind}): cancelView the inner panel, confirmView the unlock button.
 */
public final class DialogBinding implements ViewBinding {
    public final View rootView;
    public final View cancelView;
    public final View confirmView;

    public DialogBinding(View root, View text2, View text3, View text, View cancelVersionText) {
        this.rootView = root;
        this.cancelView = cancelVersionText;
        this.confirmView = text3;
    }

    /**
     * Private; only bind calls it, and only after both lookups returned non-null views.
     */
    private DialogBinding(View root, View panel, View unlock) {
        this.rootView = root;
        this.cancelView = panel;
        this.confirmView = unlock;
    }

    public static DialogBinding bind(View root) {
        // id is reassigned before each lookup, so the exception below names the view that was
        // missing: the panel if the first lookup fails, otherwise the unlock button.
        int id = R.id.youth_warn_panel;
        View panel = root.findViewById(id);
        if (panel != null) {
            id = R.id.youth_warn_unlock;
            View unlock = root.findViewById(id);
            if (unlock != null) {
                return new DialogBinding(root, panel, unlock);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
