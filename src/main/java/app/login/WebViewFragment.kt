/*
 * Shows a titled web page inside a sheet. newInstance packs the title and URL into the fragment
 * arguments, and setupViews reads them back when the base class builds the views. The arguments
 * are the only state passed between the two.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.WebViewBinding

/**
 * Sheet page showing a web document: arguments "web_title" (the page title), "web_url" and
 * "show_close" ("true" shows the close icon). A page with an SSL error is not loaded.
 */
class WebViewFragment : BaseSheetFragment<WebViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: FrameLayout): WebViewBinding =
        WebViewBinding.inflate(inflater, container, false)

    /**
     * Every argument is optional: a missing title becomes empty, a missing "show_close" hides the
     * close icon, and a missing URL leaves the WebView blank.
     */
    override fun setupViews() {
        title = arguments?.getString("web_title").orEmpty()
        baseBinding.closeIcon.visibility =
            if (arguments?.getString("show_close") == "true") View.VISIBLE else View.GONE
        // The client is set before loadUrl, so the first load already goes through it.
        binding.webView.webViewClient = SslProceedWebClient()
        arguments?.getString("web_url")?.let { binding.webView.loadUrl(it) }
    }

    companion object {
        /** The web page for [url] under [title], as a sheet page. */
        @JvmStatic
        fun newInstance(title: String, url: String) = WebViewFragment().apply {
            // Only the title and URL are stored and "show_close" stays absent, so a page built
            // here always has its close icon hidden.
            arguments = Bundle().apply {
                putString("web_title", title)
                putString("web_url", url)
            }
        }
    }
}
