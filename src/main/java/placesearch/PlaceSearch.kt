package placesearch

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import location.JourneyApi

/** Finds places by name for the origin and destination fields. */
class PlaceSearch(private val journeyApi: JourneyApi) {
    suspend fun search(query: String): Resource<Error, List<Place>> = journeyApi.searchPlaces(query.trim())
}
