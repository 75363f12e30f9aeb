/*
 * Binds the included query_item layout to its icon view and fails at once when the icon is
 * missing.
 */
package app.chat.query;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of the included query_item layout: a row with an icon. */
public final class QueryItemBinding implements ViewBinding {
    public final View rootView;
    public final ImageView icon;

    private QueryItemBinding(View rootView, ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * view is the root of the included layout. The error message carries the resource name of the
     * missing id, not its number.
     */
    public static QueryItemBinding bind(View view) {
        ImageView icon = view.findViewById(R.id.query_item_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.query_item_icon));
        }
        return new QueryItemBinding(view, icon);
    }
}
