/*
 * Plans a walking-only route between two coordinates. It builds trip options with empty addresses
 * and a departure date, asks TripApi for itineraries and keeps the first one.
 */
package app.meep.tripplan

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.Place
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.tripplanOptions.toDestination
import logging.LoggerHolder
import trip.TripApi

class TripPlanner(val tripApi: TripApi) {
    suspend fun planWalkTrip(origin: Coordinate, destination: Coordinate): Resource<Error, Itinerary> {
        val tripPlanOptions = TripPlanOptions(
            date = DateOptions.Departure(),
            from = Place(address = "", coordinate = origin),
            to = Place(address = "", coordinate = destination).toDestination(),
            transportModes = listOf(TransportMode.Walk.transportMode),
        )

        // The search runs before the try, so only the mapping of its result is guarded.
        val result = tripApi.searchItineraries(tripPlanOptions)
        return try {
            when (result) {
                is Resource.Loading -> Resource.Loading
                is Resource.Failure -> Resource.Failure(result.error)
                is Resource.Success -> result.data.itineraries.firstOrNull()?.let {
                    Resource.Success(it)
                } ?: Resource.Failure(Error.NotFound)
            }
        } catch (e: Exception) {
            LoggerHolder.logger?.logException(e)
            Resource.Failure(Error.Unknown(e))
        }
    }
}
