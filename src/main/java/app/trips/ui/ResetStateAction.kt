/*
 * Suspending action that sets the tracker's state to TripsEmpty when invoked.
 */
package app.trips.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TripsEmpty

class ResetStateAction(private val state: AnalyticsTracker) {
    suspend operator fun invoke() = state.setState(TripsEmpty)
}
