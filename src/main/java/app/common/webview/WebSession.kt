package app.common.webview

import android.webkit.CookieManager

/**
 * The web pages' session, which lives in the web view's session cookies.
 */
class WebSession {
    /** Forgets the session cookies, so the next page starts a new session. */
    fun reset() {
        CookieManager.getInstance().removeSessionCookies(null)
    }
}
