/*
 * Shows a web page inside the app, built from the API base URL plus a path taken from navigation
 * arguments. It exposes two logEvent methods that the page's JavaScript can call to send tracking
 * events, and back presses step through web history before closing.
 */
package app.common.mycard.ui

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import mycard.WebViewArgs
import app.common.webview.MenuItemClickListener
import webview.WebViewActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import tracking.Tracker
import java.io.File

class MeepWebViewActivity : WebViewActivity() {

    /**
     * Synchronized lazy lookup from Koin; JavascriptInterface methods run on a WebView thread
     * rather than the main thread, so the tracker may first be read from either.
     */
    val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Tracker>() }

    private val navArgs: WebViewArgs by navArgs()

    @JavascriptInterface
    fun logEvent(event: String) {
        tracker.trackEvent(event,null)
    }

    @JavascriptInterface
    fun logEvent(event: String, valueString: String) {
        tracker.trackEvent(event,valueString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
    }

    /**
     * Left empty because the page is opened in onCreateWebView once the web view exists.
     */
    override val url: String get() = ""

    override fun onCreateWebView(webView: File) {
        super.onCreateWebView(webView)

        // Load the page once the web view has been created
        lifecycleScope.launch {

            val url = navArgs.path
            // The path is appended with no separator, so the base URL and navArgs.path must join
            // correctly as they are.
            this@MeepWebViewActivity.open("${apiConfig().baseUrl()}$url")
        }
    }

    override fun onClosePressedScreen() {
        finish()
    }

    /**
     * Each back press is tracked; it goes back in web history while possible and closes the
     * activity only from the first page.
     */
    override fun onBackPressedWebView() {
        tracker.trackBackPressed()
        if(mWebView.canGoBack()) mWebView.goBack()
        else finish()
    }
}
