/*
 * Fetches the stops of every transit leg concurrently, then hands the leg-to-stops map to the view
 * model's itinerary and screen state and ends loading.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadLegStopsCoroutine(
    private val legs: List<ItineraryLeg.TransitLeg>,
    private val viewModel: ReserveViewModel,
    private val itinerary: Itinerary,
) {
    suspend operator fun CoroutineScope.invoke() {
        val stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>> = legs
            .map { leg -> async { viewModel.zoneProvider.getStopsForLeg(leg) } }
            .awaitAll()
            .zip(legs) { result, leg ->
                leg to ((if (result is Resource.Success) result.data else null) ?: emptyList())
            }
            .toMap()
        viewModel.updateItineraryLegs(itinerary = itinerary, legsWithStops = stopsByLeg)
        viewModel.updateState { it.copy(isLoading = false, transitLegsWithStops = stopsByLeg) }
    }
}
