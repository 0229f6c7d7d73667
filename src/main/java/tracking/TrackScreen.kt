package tracking

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.screens.AnalyticsTracker
import org.koin.android.ext.android.get

/**
 * Tracks [screen] as shown each time this fragment resumes. Callable from the fragment's
 * constructor: nothing is tracked before it resumes.
 */
fun Fragment.trackScreen(screen: Any) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            get<AnalyticsTracker>().trackScreen(screen)
        }
    })
}
