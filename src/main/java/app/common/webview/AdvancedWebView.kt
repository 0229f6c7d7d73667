package app.common.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A [WebView] that reports its main page's progress to one [WebViewListener].
 */
class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** Hears the main page start, finish or fail to load. */
    interface WebViewListener {
        fun onPageStarted(url: String, bitmap: Bitmap?)

        fun onPageFinished(url: String)

        /** The main page failed: [failingUrl] is where it was going (a redirect's target among them). */
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
    }

    /** Sends this view's page events to [listener]. */
    fun setListener(listener: WebViewListener) {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener.onPageStarted(url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only the page itself counts; a failed image or script does not.
                if (request.isForMainFrame) {
                    listener.onPageError(error.errorCode, error.description?.toString(), request.url.toString())
                }
            }
        }
    }
}
