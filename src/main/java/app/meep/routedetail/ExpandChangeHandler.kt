/*
 * Logs an expand-state change to analytics, then passes the same flag on to the wrapped listener.
 */
package app.meep.routedetail

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ExpandChangedEvent
import routedetail.ExpandChangeListener

class ExpandChangeHandler(
    private val analytics: AnalyticsTracker,
    private val onExpandChange: ExpandChangeListener,
) : (Boolean) -> Unit {

    override fun invoke(expanded: Boolean) {
        // Tracking runs first, so the event is recorded even if the listener throws.
        analytics.track(ExpandChangedEvent(expanded))
        onExpandChange(expanded)
    }
}
