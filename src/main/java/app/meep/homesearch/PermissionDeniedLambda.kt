package app.meep.homesearch

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchPermissionDeniedEvent

/** Tracks that the route search's location permission request ended with no answer. */
internal class PermissionDeniedLambda(private val navigator: AnalyticsTracker) : () -> Unit {
    override fun invoke() = navigator.track(SearchPermissionDeniedEvent)
}
