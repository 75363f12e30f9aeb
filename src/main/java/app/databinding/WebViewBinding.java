/*
 * Inflates or binds a sheet that holds one WebView under a FrameLayout, and checks that the
 * WebView exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of web_sheet: one WebView. */
public final class WebViewBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final WebView webView;

    private WebViewBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so parent must not be null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.web_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws with the id's resource name when the WebView is absent. The root must be a
     * FrameLayout, or the cast throws.
     */
    public static WebViewBinding bind(View view) {
        WebView webView = view.findViewById(R.id.web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.web_view));
        }
        return new WebViewBinding((FrameLayout) view, webView);
    }
}
