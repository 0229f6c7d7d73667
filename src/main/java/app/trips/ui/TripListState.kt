package app.trips.ui

import app.meep.common.models.trips.Journey
import app.meep.domain.models.triphistory.TripHistoryFilter

/**
 * What the trip history shows. [showHeader] notes that the list holds a full page, so older trips
 * may follow; [showError] that reloading a list already shown failed; [failed] that the first load
 * failed with nothing to show; [signedOut] that nobody is signed in.
 */
data class TripListState(
    val filter: TripHistoryFilter = TripHistoryFilter(),
    val journeys: List<Journey> = emptyList(),
    val isLoading: Boolean = true,
    val showHeader: Boolean = false,
    val showError: Boolean = false,
    val failed: Boolean = false,
    val signedOut: Boolean = false,
)
