/*
 * Holds the views of the frame that each sheet page is drawn in. A page uses it to set the title
 * and subtitle, wire the back and close icons, and put its own content into container. The caller
 * passes every view except the logo, which is found under the root by id. getRoot hands over the
 * LinearLayout for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/**
 * Binding of base_sheet, the frame around every sheet page: back and close icons, logo, title,
 * subtitle, toolbar and the container the page is put in.
 */
public final class BaseSheetBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final ImageView icon;
    public final TextView title;
    public final TextView smallTitle;
    public final FrameLayout container;
    public final ConstraintLayout toolbar;

    public BaseSheetBinding(LinearLayout rootLayout, ImageView backIcon, ImageView closeIcon, TextView title, TextView smallTitle, FrameLayout container, ConstraintLayout toolbar) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        // The logo is not a constructor argument. It is searched for under rootLayout, so icon is
        // null when the layout has no view with that id.
        this.icon = rootLayout.findViewById(R.id.base_sheet_logo);
        this.title = title;
        this.smallTitle = smallTitle;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
