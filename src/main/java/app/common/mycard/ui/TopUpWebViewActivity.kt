/*
 * Opens a top-up web page whose path comes from the chosen TopUpMethod, the current zone id and a
 * payment method token. It lets page JavaScript log tracking events, and records each
 * payment-method list load in a shared TopUpSession. Back presses walk web history before closing.
 */
package app.common.mycard.ui

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import app.common.webview.MenuItemClickListener
import webview.WebViewActivity
import zone.ZoneRepository
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import tracking.Tracker
import topup.TopUpSession

class TopUpWebViewActivity : WebViewActivity() {

    val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Tracker>() }

    private val navArgs: TopUpWebViewArgs by navArgs()

    /**
     * Read only when the URL is built in onCreateWebView.
     */
    private val zoneRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ZoneRepository>()
    }

    /**
     * Shared session from Koin, so counts and timing survive beyond this activity.
     */
    private val topUpSession: TopUpSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<TopUpSession>()
    }

    @JavascriptInterface
    fun logEvent(event: String) {
        tracker.trackEvent(event,null)
    }

    @JavascriptInterface
    fun logEvent(event: String, valueString: String) {
        tracker.trackEvent(event,valueString)
    }

    @JavascriptInterface
    override fun loadPaymentMethodList() {
        super.loadPaymentMethodList()
        topUpSession.counter.count++
        topUpSession.sessionTracker.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
    }

    /**
     * Empty on purpose; the real URL needs the zone and is opened in onCreateWebView.
     */
    override val url: String get() = ""

    override fun onCreateWebView(webView: File) {
        super.onCreateWebView(webView)

        // Load the page once the web view has been created
        lifecycleScope.launch {
            // Example: CREDIT_CARD, zone "z1", token "t9" gives "wui/z1/topup/t9", which is then
            // appended to the base URL.
            val url = navArgs.topUpMethod
                .getUrl(zoneRepository.zone.id, navArgs.paymentMethodToken)
            this@TopUpWebViewActivity.open("${apiConfig().baseUrl()}$url")
        }
    }

    override fun onClosePressedScreen() {
        finish()
    }

    /**
     * Tracks the press, then goes back in web history, finishing only when there is no earlier
     * page.
     */
    override fun onBackPressedWebView() {
        tracker.trackBackPressed()
        if(mWebView.canGoBack()) mWebView.goBack()
        else finish()
    }

    /**
     * Each constant builds its own relative path; VOUCHER and CREDIT_CARD differ only in the
     * middle segment.
     */
    enum class TopUpMethod {
        VOUCHER {
            override fun getUrl(zoneId: String, paymentMethodToken: String): String =
                "wui/$zoneId/voucher/$paymentMethodToken"
        },
        CREDIT_CARD {
            override fun getUrl(zoneId: String, paymentMethodToken: String): String =
                "wui/$zoneId/topup/$paymentMethodToken"
        },
        /**
         * The semicolon ends the constant list so the abstract member can follow.
         */
        ;

        /**
         * Abstract, so every constant must supply its own path format.
         */
        abstract fun getUrl(zoneId: String, paymentMethodToken: String): String
    }
}
