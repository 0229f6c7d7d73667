package app.common.webview

import android.view.View

/** The web screen's toolbar navigation button: goes back. */
class NavigationClickListener(private val activity: BaseWebActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressedWebView()
    }
}
