package repositories

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryId

/** The itineraries of the last search, kept for the screens that open one of them by id. */
class ItineraryRepository {
    @Volatile
    private var itineraries: List<Itinerary> = emptyList()

    fun save(found: List<Itinerary>) {
        itineraries = found
    }

    fun get(id: ItineraryId): Itinerary? = itineraries.firstOrNull { it.uiid == id.value }
}
