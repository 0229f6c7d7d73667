/*
 * Wraps a dismiss callback so each call first tracks DismissEvent and then runs the callback.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissEvent

class AnalyticsDismissLambda(
    private val analytics: AnalyticsTracker,
    private val onDismissed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        analytics.track(DismissEvent)
        onDismissed()
    }
}
