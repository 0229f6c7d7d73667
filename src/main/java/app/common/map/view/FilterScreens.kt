package app.common.map.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.screens.AnalyticsTracker
import org.koin.android.ext.android.get

/** The fragment screens of the map that are tracked. */
object Screens {
    data object FilterResources
}

/** Tracks a fragment's screen each time the fragment resumes. */
object ScreenTracker {
    fun trackScreen(fragment: Fragment, screen: Any) {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                fragment.get<AnalyticsTracker>().track(screen)
            }
        })
    }
}
