/*
 * Runs an OAuth authorization-code login with PKCE inside a web view. onCreate makes the verifier
 * and challenge and loads the authorize page. Page script then calls JsBridge, which posts UI
 * actions to the main looper, sends the selected zone, saves tokens taken from a JWT, or finishes
 * sign-up through the view model. When the redirect to the local callback fails to load,
 * onPageError takes the code from the failing URL and exchanges it, with the stored verifier, on
 * the IO dispatcher. Fields such as pageLoaded, zone and timeout are shared between the main
 * thread and the bridge thread.
 */
package app.common.login.view

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.common.R
import app.common.login.viewmodel.ExchangeCodeBlock
import app.common.login.viewmodel.LoginViewModel
import app.common.login.viewmodel.SaveTokenBlock
import app.common.login.viewmodel.SignUpEndBlock
import app.common.webview.AdvancedWebView
import app.common.webview.BaseWebActivity
import app.common.webview.MenuItemClickListener
import app.common.webview.NavigationClickListener
import app.common.webview.Timeout
import app.common.webview.WebSession
import app.common.webview.userAgent
import app.meep.domain.models.auth.AccessToken
import app.meep.domain.models.zone.Zone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.auth0.android.jwt.JWT
import logging.LoggerHolder
import urls.UrlUtils
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit

class LoginActivity : BaseWebActivity(), AdvancedWebView.WebViewListener {
    private val viewModel by viewModel<LoginViewModel>()
    /**
     * Both are set once in onCreate, and onPageError later sends the verifier with the code, so
     * they must come from the same generation.
     */
    var codeChallenge: String? = null
    var codeVerifier: String? = null
    private val webSession by inject<WebSession>()

    var userEmail: String? = null
    /**
     * Cleared by sendSelectedZone and set by onPageLoaded on the bridge thread.
     */
    var pageLoaded: Boolean = false
    /**
     * sendSelectedZone does nothing while this is null.
     */
    var zone: Zone? = null
    /**
     * onPageStarted replaces this for pages other than the authorize page, and onPageLoaded counts
     * down its latch.
     */
    private var timeout: Timeout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userEmail = intent.extras?.getString("USER_EMAIL")

        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
        setTitle(resources.getString(R.string.login))
        showLoading()

        // onSignUpEnd posts to signUpResult from the bridge thread, and LegalTermsObserver
        // receives that value here.
        viewModel.zoneState.observe(this, StateObserver(this))
        viewModel.signUpResult.observe(this, LegalTermsObserver(this))
        viewModel.navigation.observe(this, NavigationObserver(this))
        timeout = Timeout(10, TimeUnit.SECONDS)

        // PKCE: random code verifier and its SHA-256 code challenge, URL-safe Base64 without padding or wrapping.
        val (verifier, challenge) = try {
            val random = SecureRandom()
            // 32 random bytes encode to a 43-character verifier, because unpadded Base64 needs
            // ceil(32*8/6) characters.
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            val verifierBytes = Base64.encode(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            val digest = MessageDigest.getInstance("SHA-256")
            // The challenge hashes the ASCII text of the verifier, not the raw random bytes, and
            // the 32-byte digest again encodes to 43 characters.
            digest.update(verifierBytes, 0, verifierBytes.size)
            val challengeBytes = Base64.encode(digest.digest(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            arrayOf(String(verifierBytes), String(challengeBytes))
        } catch (e: Exception) {
            // Any failure is logged, and the authorize page still loads.
            Log.e("APP-CRYP", "getCodeChallenge", e)
            arrayOf("", "")
        }
        codeVerifier = verifier
        codeChallenge = challenge

        loadUrl(
            "${apiConfig().baseUrl()}oauth/authorize?redirect_uri=http://localhost:63901/oauth-callback&response_type=code&client_id=YOUR_CLIENT_ID&code_challenge=$codeChallenge"
        )

        LoggerHolder.logger?.debug("loadUrl - LOGON")
    }

    override fun onCreateWebView(cacheDir: File) {
        super.onCreateWebView(cacheDir)
        mWebView.settings.userAgentString = appMetadata.userAgent()
        // Page script reaches JsBridge under the name AndroidApp.
        mWebView.addJavascriptInterface(JsBridge(), "AndroidApp")
    }

    /**
     * Sends nothing unless a zone is set and its country code and name are both non-empty; zone id
     * 7 with code ES builds setSelectedZone("7","ES").
     */
    fun sendSelectedZone() {
        zone?.let {
            pageLoaded = false
            if (it.location.country.countryCode.isNotEmpty() && it.location.country.name.isNotEmpty()) {
                val jsString =
                    String.format(
                        Locale.getDefault(),
                        "setSelectedZone(\"%s\",\"%s\")",
                        it.id,
                        it.location.country.countryCode
                    )
                // Posted to the main looper because callers such as onPageLoaded run on the bridge
                // thread.
                Handler(Looper.getMainLooper()).post(JsRunnable(this, jsString, 0))
            }
        }
    }

    override fun onBackPressedWebView() {
        // The web session is reset on every back press, even when the press only steps back in the
        // web history.
        webSession.reset()
        if (mWebView.canGoBack()) mWebView.goBack() else finish()
    }

    override fun onClosePressedScreen() {
        // This result code differs from the 301 that onSignUpEnd sets.
        setResult(302)
        finish()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        hideProgressBlock()
        // The web view is hidden for every error, including the callback failure that is expected.
        mWebView.visibility = View.INVISIBLE

        // A failing URL of the callback with ?code=abc yields abc, which goes with the stored
        // verifier to ExchangeCodeBlock.
        if (failingUrl?.contains("http://localhost:63901/oauth-callback") == true) {
            if (failingUrl.contains("code=")) {
                val uri = Uri.parse(failingUrl)
                val code = uri.getQueryParameter("code")
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = ExchangeCodeBlock(
                        viewModel,
                        code,
                        "authorization_code",
                        codeVerifier,
                        "http://localhost:63901/oauth-callback"
                    )
                )
                // Returning here keeps the error dialog from showing for the redirect that carries
                // the code.
                return
            }
        }

        showErrorDialog()
    }

    override fun onPageStarted(url: String, bitmap: Bitmap?) {
        // Loads of auth/dl/login are stopped and never reach the base class.
        if (UrlUtils.contains(url, "auth/dl/login")) {
            mWebView.stopLoading()
            return
        }
        // Every page other than the authorize page gets a fresh 15-second timeout in place of the
        // 10 seconds set in onCreate.
        if (!UrlUtils.contains(url, "oauth/authorize")) {
            timeout = Timeout(15, TimeUnit.SECONDS)
        }
        super.onPageStarted(url, bitmap)
    }

    fun showErrorDialog() {
        val errorDialog = MaterialDialog(this)
        errorDialog.title(R.string.error)
        errorDialog.message(R.string.error_response)

        errorDialog.positiveButton(R.string.close) {
            errorDialog.dismiss()
            onBackPressedWebView()
        }
        errorDialog.cancelable(true)
        errorDialog.cancelOnTouchOutside(false)
        // With auto-dismiss off, the close button dismisses the dialog itself and then goes back,
        // which also resets the web session.
        errorDialog.noAutoDismiss()
        errorDialog.show()
    }

    /**
     * WebView calls these methods from a background thread, so each UI action is posted to the
     * main looper.
     */
    inner class JsBridge {
        @Suppress("unused")
        @JavascriptInterface
        fun onLoadingStart() {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 3))
        }

        @Suppress("unused")
        @JavascriptInterface
        fun historyBack() {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 2))
        }

        @Suppress("unused")
        @JavascriptInterface
        fun getAuthenticationToken(): String {
            return ""
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onLoadingEnd() {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 1))
        }

        @Suppress("unused")
        @JavascriptInterface
        fun showErrorDialogMessage(
            title: String,
            subtitle: String,
            extraReason: String,
            exercisePayment: Boolean
        ) {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 0))
        }

        @Suppress("unused")
        @JavascriptInterface
        fun onMagicTokenSignIn(jwtToken: String) {
            LoggerHolder.logger?.info("onMagicTokenSignIn")
            try {
                // A token that fails to parse, or an ex claim that is not numeric, throws here and
                // is only logged.
                val jwt = JWT(jwtToken)
                val claims = jwt.claims
                if (claims.size > 0) {
                    val refreshToken = claims["rt"]?.asString()
                    val expiresIn = claims["ex"]?.asString()
                    claims["ei"]?.asString()
                    val tokenType = claims["to"]?.asString()

                    // The token is saved only when the to, rt and ex claims are all present; an ex
                    // of "3600" becomes 3600L.
                    tokenType?.let { tokenTypeValue ->
                        refreshToken?.let { refreshTokenValue ->
                            expiresIn?.let { expiresInValue ->

                                val accessToken = AccessToken(
                                    tokenTypeValue,
                                    refreshTokenValue,
                                    expiresInValue.toLong()
                                )
                                GlobalScope.launch(
                                    Dispatchers.IO,
                                    block = SaveTokenBlock(viewModel, accessToken)
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger?.logException(e)
            }
        }

        @android.webkit.JavascriptInterface
        fun onZoneSelect(zoneId: String?, zoneDescription: String) {
        }

        @android.webkit.JavascriptInterface
        fun onPageLoaded() {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 4))
            pageLoaded = true
            // Counts down the latch of the most recent timeout, which onCreate or onPageStarted
            // created.
            timeout?.latch?.countDown()
            // The extra action is posted only when an email came in the intent extras.
            userEmail?.let {
                Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 5))
            }
            sendSelectedZone()
            Handler(Looper.getMainLooper()).post(ActionRunnable(this@LoginActivity, 6))

        }

        @Suppress("unused")
        @android.webkit.JavascriptInterface
        fun onSignUpEnd() {
            LoggerHolder.logger?.info("onSignUpEnd")
            // This launches and returns at once, so the cache clear and the result below are not
            // ordered after the block.
            GlobalScope.launch(block = SignUpEndBlock(viewModel))
            viewModel.repository.cache.clear()
            // With no zone state yet, nothing is posted; a zone whose legal terms are enabled
            // leads to AcceptLegalTerms, and any other case leads to Done.
            val state = viewModel.zoneState.value
            if (state != null) {
                val selectedZone = state.data
                val result = if (selectedZone != null && selectedZone.legalTerms.enabled) {
                    LoginViewModel.SignUpResult.AcceptLegalTerms(selectedZone)
                } else {
                    LoginViewModel.SignUpResult.Done
                }
                // postValue is used because this runs off the main thread.
                viewModel.signUpResult.postValue(result)
            }
            this@LoginActivity.setResult(301)
        }

        @android.webkit.JavascriptInterface
        fun setTitle(title: String) {
            // The page title is handed to JsRunnable on the main looper, as script calls arrive on
            // the bridge thread.
            Handler(Looper.getMainLooper()).post(JsRunnable(this@LoginActivity, title, 1))
        }

        @android.webkit.JavascriptInterface
        fun showToast(toast: String) {
            Handler(Looper.getMainLooper()).post { Toast.makeText(baseContext, toast, Toast.LENGTH_SHORT).show() }
        }

        @android.webkit.JavascriptInterface
        fun logEvent(event: String, valueString: String) {
            viewModel.analytics.logEvent(event, valueString)
        }

        @android.webkit.JavascriptInterface
        fun logEvent(event: String) {
            // The one-argument form logs the event with a null value.
            viewModel.analytics.logEvent(event, null)
        }
    }

    companion object
}
