/*
 * Binding put together by the caller from views it has already found. The constructor takes them
 * in the order title, content, button, which differs from the field order, and getRoot returns the
 * LinearLayout as a plain View.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of layout f_2lobby_common_dialog: rootView, button, content, title. */
public final class MessageDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView button;
    public final TextView content;
    public final TextView title;

    public MessageDialogBinding(LinearLayout root, TextView title, TextView content, TextView button, int kind) {
        this.rootView = root;
        this.button = button;
        this.content = content;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
