/*
 * Shows the user's preferences as a web page, with the address built from the session user id and
 * optional intent extras. createIntent stores the extras, and onCreate loads the lazy url, which
 * reads those extras. Page JavaScript calls the logEvent methods to send analytics. Back presses
 * step through the web history before the activity closes.
 */
package app.common.preferences.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.analytics.screens.SettingsAnalytics
import app.common.webview.BaseWebActivity
import app.common.webview.MenuItemClickListener
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.PreferencesViewModel
import kotlin.LazyThreadSafetyMode

class PreferencesActivity : BaseWebActivity() {

    enum class PreferencesSection(
        val path: String
    ) {
        PersonalPreferences("preferences")
    }

    /**
     * For example, user 42 with zone id Z gives baseUrl plus auth/providers/42/Z. A null or blank
     * zone id instead gives wui/mymeep/42, with /preferences added when that section was passed.
     */
    override val url: String by lazy {
        StringBuilder(apiConfig().baseUrl()).apply {
            val providerId = preferencesViewModel.session.userInfo?.id
            val pelviNexId = intent.getStringExtra(EXTRA_COMPANY_ZONE_ID)
            if (pelviNexId.isNullOrBlank().not()) {
                append("auth/providers/")
                append(providerId)
                append("/")
                append(pelviNexId)
            } else {
                append("wui/mymeep/")
                append(providerId)
                intent.getStringExtra(EXTRA_SECTION)
                    ?.let { section ->
                        append("/")
                        append(section)
                    }
            }
        }.toString()
    }

    private val preferencesViewModel: PreferencesViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<PreferencesViewModel>()
    }

    val analytics: SettingsAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * Callable from page JavaScript; this one-argument form sends the event with no value.
     */
    @JavascriptInterface
    fun logEvent(event: String) {
        analytics.trackEvent(event, null)
    }

    @JavascriptInterface
    fun logEvent(event: String, valueString: String) {
        analytics.trackEvent(event, valueString)
    }

    override fun onBackPressedWebView() {
        analytics.trackBack()
        // The back press is tracked first, then the web view goes back one page, or the activity
        // finishes when there is no history.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))

        loadUrl(url)
    }

    companion object {

        private const val EXTRA_SECTION = "SECTION"
        private const val EXTRA_COMPANY_ZONE_ID = "COMPANY_ZONE_ID"

        fun createIntent(
            context: Context,
            pelviNexId: String? = null,
            section: PreferencesSection? = null,
        ): Intent {
            return Intent(context, PreferencesActivity::class.java).apply {
                // The zone id extra is always written, even when null; the section path is written
                // only when a section is given.
                putExtra(EXTRA_COMPANY_ZONE_ID, pelviNexId)
                section?.let { putExtra(EXTRA_SECTION, it.path) }
            }
        }
    }
}
