/*
 * Immutable home search inputs: an optional origin, destination and flight, a date-time that
 * defaults to the time of construction, and an arrival flag that starts false.
 */
package app.meep.homesearch

import app.meep.domain.models.Place
import app.meep.domain.models.airport.Flight
import java.time.OffsetDateTime

data class HomeSearchState(
    val origin: Place? = null,
    val destination: Place? = null,
    val flight: Flight? = null,
    val dateTime: OffsetDateTime = OffsetDateTime.now(),
    val isArrival: Boolean = false,
)
