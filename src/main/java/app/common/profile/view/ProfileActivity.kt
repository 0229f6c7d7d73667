/*
 * Hosts the profile web page and lets its JavaScript log analytics events or close the screen.
 * Every exit path (toolbar, menu item, back with no web history left, logoutApp) ends in finish,
 * which first starts a background refresh of the profile view model.
 */
package app.common.profile.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import app.analytics.screens.ProfileAnalytics
import app.common.webview.BaseWebActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import profile.ProfileViewModel

class ProfileActivity : BaseWebActivity() {

    /**
     * Base URL and path are joined directly, so baseUrl must end with a slash; the value is
     * computed once, on first access.
     */
    private val profileUrl by lazy { "${apiConfig().baseUrl()}auth/profile/" }
    private val session: ProfileViewModel by viewModel()
    private val analytics: ProfileAnalytics by inject()

    override fun finish() {
        // Launched on GlobalScope, so the refresh is not cancelled when this activity is
        // destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            session.refresh()
        }
        super.finish()
    }

    override val url: String
        get() = profileUrl

    /**
     * One-argument form for page calls that send no arguments; it passes null as the arguments.
     */
    @JavascriptInterface
    fun logEvent(event: String) {
        analytics.logEvent(event, null)
    }

    @JavascriptInterface
    fun logEvent(event: String, args: String?) {
        analytics.logEvent(event, args)
    }

    @JavascriptInterface
    fun logoutApp() {
        // Called from the page's JavaScript thread; the activity must be closed on the main thread
        Handler(Looper.getMainLooper()).post {
            finish()
        }
    }

    override fun onBackPressedWebView() {
        analytics.logBack()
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
        loadUrl(profileUrl, true)
    }
}
