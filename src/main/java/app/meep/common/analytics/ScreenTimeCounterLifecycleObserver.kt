/*
 * Lifecycle observer that starts the screen time counter when its owner resumes and stops it on
 * pause, so only foreground time is counted.
 */
package app.meep.common.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import screentime.ScreenTimeCounterAnalytics

class ScreenTimeCounterLifecycleObserver(private val screenTimeCounterAnalytics: ScreenTimeCounterAnalytics) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onFragmentResume() {
        screenTimeCounterAnalytics.startCounting()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onFragmentPause() {
        screenTimeCounterAnalytics.stopCounting()
    }

}
