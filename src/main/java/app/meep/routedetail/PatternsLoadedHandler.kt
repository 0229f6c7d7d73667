/*
 * Records that patterns finished loading, then forwards the list unchanged to the wrapped
 * callback.
 */
package app.meep.routedetail

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PatternsLoadedEvent
import app.meep.domain.models.stop.Pattern

class PatternsLoadedHandler(
    private val analytics: AnalyticsTracker,
    private val onPatternsLoaded: (List<Pattern>) -> Unit,
) : (List<Pattern>) -> Unit {
    override fun invoke(patterns: List<Pattern>) {
        // The event carries no pattern data, so an empty list is tracked the same way as a full
        // one.
        analytics.track(PatternsLoadedEvent)
        onPatternsLoaded(patterns)
    }
}
