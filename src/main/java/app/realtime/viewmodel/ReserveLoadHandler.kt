/*
 * Turns the result of loading a reservation into view-model state and follow-up work. On success
 * it stores the reservation and marks the state as loading only when transit legs exist. It then
 * either sets the itinerary legs at once or loads each leg's stops in the background, and
 * separately starts loading pending legal agreements for a qualifying zone. On failure it clears
 * loading and emits an error event; a loading result is ignored.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.itinerary
import app.meep.domain.models.pelviNex.CzFeature
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveWithActions
import kotlinx.coroutines.launch

class ReserveLoadHandler(private val viewModel: ReserveViewModel) {

	suspend fun handle(result: Resource<Error, ReserveWithActions>) {
		when (result) {
			is Resource.Success -> {
				val data = result.data
				viewModel.onReserveChanged(data.reserve)

				val itinerary = data.reserve.itinerary
				val transitLegs = itinerary?.legs
					?.filterIsInstance<ItineraryLeg.TransitLeg>()
				// Written before the legs' stops load, so that their end clears the loading it sets.
				viewModel.updateState(ReserveLoaded(transitLegs, data))

				if (itinerary != null) {
					when {
						// With no transit legs there are no stops to fetch, so the legs are set
						// right away with an empty stops map. A null itinerary skips this whole
						// block.
						transitLegs.isNullOrEmpty() -> {
							viewModel.updateItineraryLegs(itinerary, emptyMap())
						}
						
						else -> {
							viewModel.ioCoroutineScope.launch {
								with(LoadLegStopsCoroutine(transitLegs, viewModel, itinerary)) { invoke() }
							}
						}
					}
				}
				
				// Only the first company zone that requires explicit acceptance is queried. Its
				// launch runs independently of the stops load.
				data.reserve.companyZones
					.firstOrNull { it.hasFeature(CzFeature.EXPLICIT_ACCEPTANCE_LEGAL_AGREEMENTS) }
					?.let { zone ->
									viewModel.ioCoroutineScope.launch {
										LoadPendingLegalAgreements(viewModel, zone.id).load()
									}
					}
			}
			
			is Resource.Failure -> {
				val error = result.error
				viewModel.updateState(ReserveLoadFailed)
				viewModel.emitCommand(
					TripEvent.GetReserveError(error)
				)
			}

			is Resource.Loading -> {
			
			}
		}
	}
/**
 * isLoading is true only for a non-empty list: null or empty gives false, while one transit leg
 * gives true.
 */
class ReserveLoaded(private val transitLegs: List<ItineraryLeg.TransitLeg>?, private val reserve: ReserveWithActions): Function1<ReserveUiState, ReserveUiState> {
	
	override fun invoke(state: ReserveUiState): ReserveUiState {
		return state.copy(
			isLoading = transitLegs?.isNotEmpty() == true,
			reserveWithActions = reserve
		)
	}
}
object ReserveLoadFailed: Function1<ReserveUiState, ReserveUiState> {
	
	override fun invoke(state: ReserveUiState): ReserveUiState {
		return state.copy(isLoading = false)
	}
}
}
