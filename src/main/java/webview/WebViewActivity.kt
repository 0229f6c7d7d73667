package webview

import android.webkit.JavascriptInterface
import app.common.webview.BaseWebActivity

/** A web screen whose page is a backend page of the signed-in user (opened with the session). */
open class WebViewActivity : BaseWebActivity() {

    /** Opens the user's page at [url]. */
    fun open(url: String) = loadUrl(url, true)

    /** The page tells that it is loading the user's payment methods, as a payment starts. */
    @JavascriptInterface
    open fun loadPaymentMethodList() = Unit
}
