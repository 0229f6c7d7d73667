/*
 * Callback that only records a navigate-back analytics event when invoked.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.NavigateBackEvent

class NavigateBackAction(
    private val eventSink: AnalyticsTracker
) : () -> Unit {
    override fun invoke() {
        eventSink.track(NavigateBackEvent)
    }
}
