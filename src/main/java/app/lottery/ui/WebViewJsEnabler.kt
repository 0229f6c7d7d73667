/*
 * Callback for the WebView's creation that turns on JavaScript for it.
 */
package app.lottery.ui

import android.webkit.WebView

public object WebViewJsEnabler : (WebView) -> Unit {
    override fun invoke(it: WebView) {
        it.settings.javaScriptEnabled = true
    }
}
