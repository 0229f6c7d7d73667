/*
 * A reducer that copies the realtime state with only selectedTripStatus replaced by the captured
 * status.
 */
package app.realtime.viewmodel

import app.meep.domain.models.tripplan.TripStatus

class SetTripStatus(private val tripStatus: TripStatus) : Function1<RealtimeState, RealtimeState> {
	
	override fun invoke(state: RealtimeState): RealtimeState {
		return state.copy(selectedTripStatus = tripStatus)
	}
}
