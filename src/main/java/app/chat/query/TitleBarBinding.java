/*
 * Binds the included title_bar layout to its back button and fails at once when the button is
 * missing.
 */
package app.chat.query;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of the included title_bar layout: a row with a back button. */
public final class TitleBarBinding implements ViewBinding {
    public final View rootView;
    public final ImageView backButton;

    private TitleBarBinding(View rootView, ImageView backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root may be any type of view. Only the back button is required, and if it is absent the
     * error gives the id's resource name.
     */
    public static TitleBarBinding bind(View view) {
        ImageView backButton = view.findViewById(R.id.title_bar_back);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.title_bar_back));
        }
        return new TitleBarBinding(view, backButton);
    }
}
