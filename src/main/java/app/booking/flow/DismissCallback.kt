/*
 * A no-argument callback that records the DISMISS event on its tracker when invoked.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import analytics.AnalyticsEvents

class DismissCallback(
    val target: AnalyticsTracker,
) : () -> Unit {
    override fun invoke() {
        target.track(
            AnalyticsEvents.DISMISS,
        )
    }
}
