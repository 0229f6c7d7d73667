package screentime

import analytics.ScreenNames
import androidx.fragment.app.Fragment
import app.analytics.screens.AnalyticsTracker
import app.meep.common.analytics.ScreenTimeCounterLifecycleObserver
import org.koin.android.ext.android.get

/** How long [screen] was shown, in milliseconds, each time it leaves the foreground. */
data class ScreenTime(val screen: String, val millis: Long)

/** Counts [screen]'s time on screen in the fragment and tracks each span when it ends. */
class ScreenTimeCounter(private val fragment: Fragment, private val screen: ScreenNames) : ScreenTimeCounterAnalytics {
    private var startedAt = 0L

    override fun startCounting() {
        startedAt = System.currentTimeMillis()
    }

    override fun stopCounting() {
        fragment.get<AnalyticsTracker>().track(ScreenTime(screen.id, System.currentTimeMillis() - startedAt))
    }
}

/** Callable from the fragment's constructor: nothing is counted before it resumes. */
fun Fragment.trackScreenTime(screen: ScreenNames): ScreenTimeCounterAnalytics =
    ScreenTimeCounter(this, screen).also { lifecycle.addObserver(ScreenTimeCounterLifecycleObserver(it)) }
