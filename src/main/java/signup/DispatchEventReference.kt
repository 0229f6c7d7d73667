package signup

import app.analytics.screens.AnalyticsTracker

// Bound reference to AnalyticsTracker.track.
class DispatchEventReference(private val receiver: AnalyticsTracker) : (AnalyticsTracker.ValidatedValue) -> Unit {
    /**
     * Passes each value to the tracker unchanged, one track call per invocation.
     */
    override fun invoke(p1: AnalyticsTracker.ValidatedValue) {
        receiver.track(p1)
    }
}
