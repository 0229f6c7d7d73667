/*
 * Bundles a network trip plan result with a list of company zones and converts the pair to the
 * domain TripPlanResult. Each network itinerary is wrapped with the same zone list, converted
 * through toItinerary with the given polyUtil, geographicUtil and gamificationOptions, and dropped
 * when that conversion returns null.
 */
package app.meep.remote.models.tripplan

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.remote.models.NetworkTripPlanResult
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.tripplan.TripPlanResult
import app.meep.remote.models.NetworkItineraryWithCompanyZones
import app.meep.remote.models.toDomainTripPlanPlace
import app.meep.remote.models.toItinerary
import dates.toDate
import geo.GeographicUtil
import geo.PolyUtil

data class NetworkTripPlanResultWithCompanyZones(
    val networkTripPlanResult: NetworkTripPlanResult,
    val companyZones: List<PelviNex>
)

internal fun NetworkTripPlanResultWithCompanyZones.toTripPlanResult(
    polyUtil: PolyUtil,
    geographicUtil: GeographicUtil,
    gamificationOptions: GamificationOptions
): TripPlanResult {
    /**
     * Passengers are reduced to their count, which stays null when the network passenger list is
     * null.
     */
    return TripPlanResult(
        date = networkTripPlanResult.date.toDate(),
        from = networkTripPlanResult.from.toDomainTripPlanPlace(),
        to = networkTripPlanResult.to.toDomainTripPlanPlace(),
        itineraries = networkTripPlanResult.itineraries?.map {
            NetworkItineraryWithCompanyZones(
                networkItinerary = it,
                companyZones = companyZones
            )
        }?.mapNotNull {
            it.toItinerary(
                polyUtil = polyUtil,
                geographicUtil = geographicUtil,
                gamificationOptions = gamificationOptions
            )
        }
            ?: emptyList(),
        searchId = networkTripPlanResult.searchId.orEmpty(),
        passengers = networkTripPlanResult.passengers?.size
    )
}
