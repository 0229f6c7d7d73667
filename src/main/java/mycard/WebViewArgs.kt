package mycard

import android.os.Bundle
import androidx.navigation.NavArgs

/** What the in-app web page is opened with: the backend [path] it shows. */
data class WebViewArgs(val path: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewArgs(requireNotNull(bundle.getString("path")) { "path is required" })
    }
}
