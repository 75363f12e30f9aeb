/*
 * Inflates a sheet with one text and a close button, optionally adds it to a parent, and checks
 * that both views exist before wrapping them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of text_content_sheet: a text and a close button. */
public final class TextContentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView contentText;
    public final TextView closeButton;

    private TextContentBinding(LinearLayout rootView, TextView contentText, TextView closeButton) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.text_content_sheet, parent, false);
        // parent must not be null when attachToParent is true. The view is added before the
        // checks, so it stays in parent even when a check throws.
        if (attachToParent) {
            parent.addView(view);
        }
        TextView contentText = view.findViewById(R.id.text_content_text);
        TextView closeButton = view.findViewById(R.id.text_content_close);
        if (contentText == null || closeButton == null) {
            // When both views are missing, the text's id is the one reported.
            int id = contentText == null ? R.id.text_content_text : R.id.text_content_close;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout, or this cast throws.
        return new TextContentBinding((LinearLayout) view, contentText, closeButton);
    }
}
