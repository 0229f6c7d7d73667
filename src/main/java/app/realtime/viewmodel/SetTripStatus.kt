package app.realtime.viewmodel

import app.meep.domain.models.tripplan.TripStatus

class SetTripStatus(private val tripStatus: TripStatus) : Function1<ReserveUiState, ReserveUiState> {
	
	override fun invoke(state: ReserveUiState): ReserveUiState {
		return state.copy(tripStatus = tripStatus)
	}
}
