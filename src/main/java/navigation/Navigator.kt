package navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/** Takes the user back from the screen on top. */
interface Navigator {
    fun back()
}

/**
 * Goes back in the fragment back stack of the activity in front; the activity itself stays, so a
 * sheet or dialog shown over it closes by itself.
 */
class ActivityNavigator(application: Application) : Navigator, Application.ActivityLifecycleCallbacks {
    private var front = WeakReference<Activity>(null)

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun back() {
        val fragments = (front.get() as? FragmentActivity)?.supportFragmentManager ?: return
        if (fragments.backStackEntryCount > 0) fragments.popBackStack()
    }

    override fun onActivityResumed(activity: Activity) {
        front = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
