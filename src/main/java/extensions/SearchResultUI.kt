package extensions

import app.meep.common.models.transport.toTransitRouteUI
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import icons.IconResolver
import searchresults.SearchResult
import searchresults.SearchResultLeg

/** This itinerary as a search result row and its legs strip show it. */
fun Itinerary.toSearchResultUI(iconResolver: IconResolver): SearchResult = SearchResult(
    departure = startTime,
    arrival = endTime,
    duration = duration * 1000L,
    fare = itineraryFare,
    emissions = co2eq,
    legs = legs.map { it.toSearchResultLeg(iconResolver) },
    gamificationScore = gamificationScore,
)

/** Walks count in whole minutes, rounded up. */
private fun ItineraryLeg.toSearchResultLeg(iconResolver: IconResolver): SearchResultLeg = when (this) {
    is ItineraryLeg.WalkingLeg -> SearchResultLeg.Walking((duration + 59) / 60)
    is ItineraryLeg.CarLeg -> SearchResultLeg.Car
    is ItineraryLeg.TransitLeg -> SearchResultLeg.Transit(toTransitRouteUI(iconResolver), fare)
    is ItineraryLeg.OtherLeg -> SearchResultLeg.Other(pelviNex.transportMode, iconResolver.resolve(pelviNex).url, fare)
}
