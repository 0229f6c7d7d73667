package app.fares

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryId
import repositories.ItineraryRepository

/** Where the leg fare screens find the itinerary a fare belongs to. */
class LegFareRepository(val itineraryDataSource: ItineraryDataSource) {

    /** The itineraries of the last search, by their id. */
    class ItineraryDataSource(private val itineraryRepository: ItineraryRepository) {
        fun getItinerary(id: String): Itinerary? = itineraryRepository.get(ItineraryId(id))
    }
}
