/*
 * Zero-argument callback that sends SecondaryDismissEvent to the AnalyticsTracker given at
 * construction on each call.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SecondaryDismissEvent

public class SecondaryDismissCallbackLambda(tracker: AnalyticsTracker) : Function0<Unit> {
    private val owner: AnalyticsTracker = tracker

    public override fun invoke() {
        owner.track(SecondaryDismissEvent)
    }
}
