/*
 * Records one cancellation event on the tracker each time it is invoked.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.CancelEvent

class CancelAction(private val store: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        store.track(CancelEvent.Cancelled)
    }
}
