package app.tracking

import app.analytics.screens.AnalyticsTracker

/** The screens whose views and events are tracked. */
enum class TrackedScreen { HomeSearch }

/** Tracks the events of one [screen] with the app's tracker. */
class ScreenTracker(val screen: TrackedScreen, private val tracker: AnalyticsTracker) {
    fun track(event: Any) = tracker.track(event)
}
