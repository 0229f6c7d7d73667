/*
 * Reducer that stores a new trip status and clears isLoading, leaving every other field of the
 * state unchanged.
 */
package pelvinex.legreserve

import app.meep.domain.models.tripplan.TripStatusWithActions

class WithTripStatusUpdate(private val tripStatusWithActions: TripStatusWithActions) : (ReserveUiState2) -> ReserveUiState2 {
	override operator fun invoke(state: ReserveUiState2): ReserveUiState2 {
		return state.copy(isLoading = false, tripStatusWithActions = this.tripStatusWithActions)
	}
}
