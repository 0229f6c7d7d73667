package app.meep.domain.models

/** A kind of passenger a service takes ([isPerson] false for luggage, pets, ...). */
data class Passenger(
    val passengerType: String,
    val description: String,
    val isPerson: Boolean,
)

/** One passenger of this kind. */
fun Passenger.toStandardPassengerOptions(): PassengerOptions = PassengerOptions(count = 1)
