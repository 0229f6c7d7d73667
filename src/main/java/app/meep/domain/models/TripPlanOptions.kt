package app.meep.domain.models

import app.meep.domain.models.tripplanOptions.Destination

/**
 * A trip search. Null [transportModes] or [pelviNexIds] means no filter; null [passengerOptions]
 * means one passenger.
 */
data class TripPlanOptions(
    val date: DateOptions,
    val from: Place,
    val to: Destination,
    val transportModes: List<String>? = null,
    val pelviNexIds: List<String>? = null,
    val passengerOptions: PassengerOptions? = null,
)
