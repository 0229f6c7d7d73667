/*
 * Holds the shuttle payloads: passenger types, stops with coordinates, and a trip info request
 * between two named places for a passenger count. It also covers trip info with times, price and a
 * pre-reserve token, and a booking submitted by payment method and answered with a token.
 */
package app.meep.remote.models.shuttle

data class NetworkPassenger(val passengerType: String, val description: String, val isPerson: Boolean)

data class NetworkShuttleStop(
    val id: String,
    val code: String?,
    val name: String?,
    val city: String?,
    val lat: Double,
    val lon: Double,
)

data class NetworkTripPlace(val name: String, val lat: Double, val lon: Double)

data class NetworkTripInfoRequest(
    val transportType: String,
    val startTime: String,
    val startTimeRange: String?,
    val tripId: String?,
    val from: NetworkTripPlace,
    val to: NetworkTripPlace,
    val passengers: Int,
)

data class NetworkTripInfo(val start: String?, val end: String?, val price: Double?, val preReserveToken: String?)

data class NetworkSubmitBooking(val paymentMethodId: String, val paymentType: String)

data class NetworkBooking(val token: String)
