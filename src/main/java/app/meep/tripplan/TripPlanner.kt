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
import errors.unknownError
import logging.Logger
import trip.TripApi

class TripPlanner(val tripApi: TripApi) {
    suspend fun planWalkTrip(origin: Coordinate, destination: Coordinate): Resource<Error, Itinerary> {
        // Both places have empty names, and the only filter is walking.
        val tripPlanOptions = TripPlanOptions(
            dateOptions = DateOptions.Departure(),
            from = Place(name = "", coordinate = origin),
            to = Place(name = "", coordinate = destination).toDestination(),
            filters = listOf(TransportMode.Walk.transportMode),
        )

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
            // Exceptions thrown while mapping the result are logged and wrapped as an unknown
            // error.
            Resource.Failure(unknownError(Logger, e, e))
        }
    }
}
