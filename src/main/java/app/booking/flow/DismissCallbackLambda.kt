/*
 * Zero-argument callback that reports a DismissEvent to the AnalyticsTracker given at construction
 * each time it is called.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissEvent

public class DismissCallbackLambda(tracker: AnalyticsTracker) : Function0<Unit> {

    private val owner: AnalyticsTracker = tracker

    public override fun invoke() {
        owner.track(DismissEvent)
    }
}
