// Stands in for a renamed copy of androidx.viewbinding.ViewBindings: l(root, id) hands on to
// ViewBindings.findChildViewById.
package u3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class g_2 {
    private g_2() {}

    public static <T extends View> T l(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
