/*
 * Shows the FAQ pages for the device language in a web view and reports screen starts and back
 * presses to analytics. Back steps through the web history before it closes the screen.
 */
package app.common.faq

import android.os.Bundle
import app.common.R
import app.analytics.screens.AnalyticsTracker
import app.common.webview.BaseWebActivity
import app.common.webview.MenuItemClickListener
import app.common.webview.NavigationClickListener
import org.koin.android.ext.android.inject
import java.util.Locale

class FAQsActivity : BaseWebActivity() {

    val analytics: AnalyticsTracker by inject()
    /**
     * Computed once on first use, so a locale change while the screen is open is not picked up; a
     * language of "es" gives a path ending in faqs-es/.
     */
    private val faqUrl: String by lazy {
        val current = Locale.getDefault()
        "https://mobility.example/faqs-${current.language}/"
    }

    override fun onBackPressedWebView() {
        analytics.track("menu_faq_back")
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
        setTitle(getString(R.string.faqs))
        loadUrl(faqUrl)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen also counts as a start.
        analytics.track("menu_faq_start")
    }

}
