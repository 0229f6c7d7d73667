/*
 * Suspending action that sets the tracker's state to TripsError when invoked.
 */
package app.trips.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TripsError

class DismissStateAction(private val state: AnalyticsTracker) {
    suspend operator fun invoke() = state.setState(TripsError)
}
