/*
 * Handles a journey tap by tracking TripClick right away, then launching the view model's journey
 * selection on viewModelScope without waiting for it to finish.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TripClick
import app.meep.common.models.trips.Journey
import kotlinx.coroutines.launch

class JourneySelectedHandler(
    private val state: AnalyticsTracker,
    private val viewModel: TripViewModel
) : (Journey) -> Unit {
    override fun invoke(journey: Journey) {
        state.track(TripClick)
        viewModel.viewModelScope.launch { viewModel.setJourneySelected(journey) }
    }
}
