package app.common.login.view

/**
 * Hands [text] to the login screen on the main thread: [mode] 0 runs it as the page's JavaScript,
 * 1 makes it the screen's title.
 */
class JsRunnable(private val activity: LoginActivity, private val text: String, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.mWebView.evaluateJavascript(text, null)
            1 -> activity.title = text
        }
    }
}
