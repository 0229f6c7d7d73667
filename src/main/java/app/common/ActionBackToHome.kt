package app.common

import android.os.Bundle
import androidx.navigation.NavDirections

/** Back to the home (the main screen), from a screen opened from a link at [launchedFromUrl]. */
data class ActionBackToHome(val launchedFromUrl: String?, val title: String?) : NavDirections {
    override val actionId: Int get() = R.id.action_back_to_home

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("launchedFromUrl", launchedFromUrl)
            putString("title", title)
        }
}
