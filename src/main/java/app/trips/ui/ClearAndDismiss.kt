/*
 * A callable object that records a DISMISS analytics event on the tracker, then runs onDismiss.
 */
package app.trips.ui

import analytics.AnalyticsEvents
import app.analytics.screens.AnalyticsTracker

class ClearAndDismiss(
    private val viewModel: AnalyticsTracker,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.track(AnalyticsEvents.DISMISS)
        onDismiss()
    }
}
