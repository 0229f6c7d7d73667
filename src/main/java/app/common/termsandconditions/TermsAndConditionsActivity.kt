/*
 * Shows a legal terms page in a web view, using an address taken from the launching intent. It
 * logs analytics when the screen resumes and when back is pressed.
 */
package app.common.termsandconditions

import android.os.Bundle

import app.analytics.screens.LegalAnalytics

import app.common.R

import org.koin.android.ext.android.inject

import app.common.webview.BaseWebActivity

class TermsAndConditionsActivity : BaseWebActivity() {

    private val analytics: LegalAnalytics by inject()

    override fun onBackPressedWebView() {
        analytics.logEvent("menu_legal_back")
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setOnMenuItemClickListener {
            finish()
            true
        }

        val terms = getString(R.string.terms_conditions)
        setTitle(terms)
        // The caller must supply the tc_url extra; without it, this throws and the activity fails
        // during creation.
        val url = intent?.extras?.getString("tc_url")
            ?: throw IllegalArgumentException("Required value was null.")
        loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from another app counts as another start.
        analytics.logEvent("menu_legal_start")
    }

}
