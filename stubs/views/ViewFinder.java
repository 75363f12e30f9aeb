// Stands in for a renamed copy of androidx.viewbinding.ViewBindings: findChildViewById(root, id)
// hands on to the real one.
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    private ViewFinder() {}

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
