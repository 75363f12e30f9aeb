package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of layout f_2lobby_common_dialog: b root, c button, d content, e title. */
public final class MessageDialogBinding implements ViewBinding {
    public final LinearLayout b;
    public final TextView c;
    public final TextView d;
    public final TextView e;

    public MessageDialogBinding(LinearLayout root, TextView title, TextView content, TextView button, int kind) {
        this.b = root;
        this.c = button;
        this.d = content;
        this.e = title;
    }

    @Override
    public View getRoot() {
        return b;
    }
}
