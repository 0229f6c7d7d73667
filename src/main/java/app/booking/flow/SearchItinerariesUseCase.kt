package app.booking.flow

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.Place
import app.meep.domain.models.SpecialService
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.tripplan.TripPlanResult
import app.meep.domain.models.tripplanOptions.toDestination
import location.JourneyApi

/** Plans a trip of the booking search for a group of passengers. */
class SearchItinerariesUseCase(private val journeyApi: JourneyApi) {
    /**
     * The itineraries from [origin] to [destination] at [date] for all of [passengers] together; the first special
     * service among the groups goes with the first passenger. [userId] is the signed-in user who searches, if any:
     * the plan is the same for everyone, so it goes in no request.
     */
    suspend fun execute(
        origin: Place,
        destination: Place,
        userId: String?,
        date: DateOptions,
        passengers: List<PassengerOptions>,
    ): Resource<Error, TripPlanResult> {
        val group = passengers.takeIf { it.isNotEmpty() }?.let { groups ->
            PassengerOptions(
                groups.sumOf { it.count },
                groups.firstOrNull { it.specialService != SpecialService.NONE }?.specialService ?: SpecialService.NONE,
            )
        }
        return journeyApi.plan(TripPlanOptions(date, origin, destination.toDestination(), passengerOptions = group))
    }
}
