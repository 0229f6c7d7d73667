package app.usecase

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop

/** Picks what a reserve's screen keeps of its itinerary: its legs and the stops of its transit legs. */
class SetSaveUseCase {
    fun execute(
        itinerary: Itinerary,
        transitLegsWithStops: Map<ItineraryLeg.TransitLeg, List<Stop>>,
    ): Pair<List<ItineraryLeg>, List<Stop>> =
        itinerary.legs to itinerary.legs.flatMap { transitLegsWithStops[it].orEmpty() }
}
