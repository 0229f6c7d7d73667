package app.common.webview

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import app.auth.SessionRepository
import app.common.R
import app.services.AppConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import settings.AppSettings
import java.io.File

/**
 * A screen that shows a web page under a toolbar whose navigation button goes back (see
 * [onBackPressedWebView]) and whose close item leaves (see [onClosePressedScreen]), with a progress
 * indicator while the page loads.
 */
open class BaseWebActivity : AppCompatActivity(R.layout.activity_base_web), AdvancedWebView.WebViewListener {
    lateinit var toolbar: Toolbar
    lateinit var mWebView: AdvancedWebView
    private lateinit var progress: View

    /** Who the app is; the pages are told through the user agent. */
    protected val appMetadata: AppConfig by inject()

    /** The page this screen opens, for the screens that build one. */
    open val url: String? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = ActivityCompat.requireViewById(this, R.id.toolbar)
        mWebView = ActivityCompat.requireViewById(this, R.id.web_view)
        progress = ActivityCompat.requireViewById(this, R.id.progress)
        toolbar.inflateMenu(R.menu.menu_web)
        toolbar.setNavigationOnClickListener { onBackPressedWebView() }
        toolbar.setOnMenuItemClickListener { onClosePressedScreen(); true }
        toolbar.title = title
        onBackPressedDispatcher.addCallback(this) { onBackPressedWebView() }
        onCreateWebView(cacheDir)
    }

    /** Sets the web view up before any page loads; [cacheDir] is this app's cache directory. */
    open fun onCreateWebView(cacheDir: File) {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.userAgentString = appMetadata.userAgent()
        mWebView.setListener(this)
        // The pages call the screen's @JavascriptInterface methods (logEvent, logoutApp, ...) here.
        mWebView.addJavascriptInterface(this, JS_BRIDGE)
    }

    /** The backend's settings; its address is where the pages are. */
    fun apiConfig(): AppSettings = get()

    fun loadUrl(url: String) {
        mWebView.loadUrl(url)
    }

    /** Loads [url]; [withSession] sends the signed-in session's token with it, for the user's own pages. */
    fun loadUrl(url: String, withSession: Boolean) {
        val token = get<SessionRepository>().session.value?.accessHashToken
        if (withSession && token != null) mWebView.loadUrl(url, mapOf("Authorization" to "Bearer $token")) else loadUrl(url)
    }

    /** Hides the page behind the progress indicator. */
    fun showLoading() {
        mWebView.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    /** Shows the page and drops the progress indicator. */
    fun hideLoading() {
        hideProgressBlock()
        mWebView.visibility = View.VISIBLE
    }

    /** Drops the progress indicator and leaves the page as it is. */
    fun hideProgressBlock() {
        progress.visibility = View.GONE
    }

    /** Back (the toolbar's or the system's): the previous page, or leave from the first one. */
    open fun onBackPressedWebView() {
        if (mWebView.canGoBack()) mWebView.goBack() else finish()
    }

    /** The toolbar's close item. */
    open fun onClosePressedScreen() {
        finish()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if (::toolbar.isInitialized) toolbar.title = title
    }

    override fun onPageStarted(url: String, bitmap: Bitmap?) {
        showLoading()
    }

    override fun onPageFinished(url: String) {
        hideLoading()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        hideProgressBlock()
    }

    companion object {
        /** The name the pages reach the screen's JavaScript interface by. */
        const val JS_BRIDGE = "AndroidApp"
    }
}

/** The user agent the app's pages see: the app and its version, then the platform. */
fun AppConfig.userAgent(): String = "$packageName/$versionName (Android ${Build.VERSION.RELEASE})"
