/*
 * Records one dismissal event on the tracker each time it is invoked.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.DismissEvent

class DismissAction(private val store: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        store.track(DismissEvent.Dismissed)
    }
}
