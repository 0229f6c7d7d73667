package navigation

import androidx.fragment.app.FragmentActivity
import flags.FeatureFlags

/** Takes the user back from the screen on top. */
interface Navigator {
    fun back()
}

/**
 * Goes back in the fragment back stack of the activity in front; the activity itself stays, so a
 * sheet or dialog shown over it closes by itself.
 */
class ActivityNavigator : Navigator {
    override fun back() {
        val fragments = (FeatureFlags.currentActivity as? FragmentActivity)?.supportFragmentManager ?: return
        if (fragments.backStackEntryCount > 0) fragments.popBackStack()
    }
}
