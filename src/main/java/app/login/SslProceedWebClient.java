/*
 * Cancels the page load whenever the WebView reports an SSL error, rather than going on.
 */
package app.login;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SslProceedWebClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // cancel stops the load that hit the error, so the page never finishes.
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }
}
