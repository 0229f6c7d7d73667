/*
 * Handles a switch of trip type. It tracks an analytics event for the status, then launches
 * setTripTypeSelected with the same status on viewModelScope.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PastTripsMenu
import app.analytics.screens.ReserveInProgress
import app.meep.domain.models.reserve.ReserveStatus
import kotlinx.coroutines.launch

class ReserveStatusChangedHandler(
    private val state: AnalyticsTracker,
    private val viewModel: TripViewModel
) : (ReserveStatus) -> Unit {
    override fun invoke(status: ReserveStatus) {
        state.track(
            when (status) {
                // Only IN_PROGRESS maps to ReserveInProgress; every other status is tracked as
                // PastTripsMenu.
                ReserveStatus.IN_PROGRESS -> ReserveInProgress
                else -> PastTripsMenu
            }
        )
        viewModel.viewModelScope.launch { viewModel.setTripTypeSelected(status) }
    }
}
