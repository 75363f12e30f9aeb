// Stands in for a renamed copy of androidx.viewbinding.ViewBindings: find(root, id) hands on to
// ViewBindings.findChildViewById.
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ChildViewFinder {
    private ChildViewFinder() {}

    public static <T extends View> T find(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
