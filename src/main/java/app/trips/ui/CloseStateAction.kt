/*
 * Suspending action that sets the tracker's state to TripsSignUp when invoked.
 */
package app.trips.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TripsSignUp

class CloseStateAction(private val state: AnalyticsTracker) {
    suspend operator fun invoke() = state.setState(TripsSignUp)
}
