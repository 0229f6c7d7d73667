/*
 * Turns the app's search options into one journey search call and returns its result, success or
 * failure, unchanged.
 */
package trip

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.tripplan.TripPlanResult
import location.JourneyApi

/** Trip plans from the backend for a set of search options. */
class TripApi(private val journeyApi: JourneyApi) {
    /**
     * The destination is the place inside options.to, while the origin is passed whole; flight and
     * search option are always sent as null.
     */
    suspend fun searchItineraries(options: TripPlanOptions): Resource<Error, TripPlanResult> =
        journeyApi.search(
            origin = options.from,
            destination = options.to.place,
            transportModes = options.transportModes,
            pelviNexIds = options.pelviNexIds,
            dateOptions = options.date,
            flight = null,
            searchOption = null,
        )
}
