package app.common.login.view

/**
 * One of the login page's requests, run on the main thread. [action]: 0 shows the error dialog,
 * 1 and 4 show the loaded page, 2 goes back, 3 shows the progress, 5 fills in the user's e-mail,
 * 6 drops the progress once the page has what it needs.
 */
class ActionRunnable(private val activity: LoginActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.showErrorDialog()
            1, 4 -> activity.hideLoading()
            2 -> activity.onBackPressedWebView()
            3 -> activity.showLoading()
            5 -> activity.userEmail?.let { email ->
                activity.mWebView.evaluateJavascript("setUserEmail(\"${email.replace("\"", "\\\"")}\")", null)
            }
            6 -> activity.hideProgressBlock()
        }
    }
}
