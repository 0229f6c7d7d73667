/*
 * Plans a walking trip between two coordinates and, on success, pushes the resulting route line
 * into the view model's state. load suspends for the repository call, so it must run inside a
 * coroutine.
 */
package pelvinex.legreserve

import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryLeg

class WalkingRouteLoader(
    private val viewModel: PelviNexLegReserveViewModel,
    private val origin: Coordinate,
    private val destination: Coordinate,
) {
    suspend fun load() {
        val tripResult = viewModel.tripStatusRepository.planWalkTrip(origin, destination)
        when (tripResult) {
            is Resource.Success -> {
                val walkingLeg = tripResult.data.legs
                    .firstOrNull { it is ItineraryLeg.WalkingLeg } as? ItineraryLeg.WalkingLeg
                // Without a walking leg, a straight line between both points is drawn.
                val legPoints = walkingLeg?.points ?: listOf(origin, destination)
                // The mapper turns the points into one line, and WalkingRouteUpdate stores it as
                // the only walking route, replacing any earlier one.
                val routeLine = viewModel.operationAreaMapper.toRouteLine(legPoints)
                viewModel.update(
                    WalkingRouteUpdate(routeLine),
                )
            }
            is Resource.Failure -> {
                val error = tripResult.error
            }
            else -> {}
        }
    }
}
