package app.meep.common.utils

import androidx.fragment.app.Fragment
import tracking.trackScreen

object AppUtils {
    /** Tracks [screen] each time [fragment] resumes; callable from its constructor. */
    fun trackScreen(fragment: Fragment, screen: Any) = fragment.trackScreen(screen)

    fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
