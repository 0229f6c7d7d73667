/*
 * Builds the network trip plan request from domain options. Places become NetworkPlace values, the
 * date kind sets arriveBy, and passenger options become numbered additional-property entries that
 * count reads back as a passenger number.
 */
@file:JvmName("NetworkTripPlanOptionsKt")

package app.meep.remote.models

import app.meep.domain.models.DateOptions
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.Place
import app.meep.domain.models.SpecialService
import app.meep.domain.models.TripPlanOptions

import validation.PropertyValidator

/**
 * Null options give null; otherwise keys run additionalProperty1..N. For example, count 3 with
 * WHEELCHAIR gives PERSON_WITH_WHEELCHAIR, PERSON, PERSON.
 */
internal fun PassengerOptions?.toMapOfAdditionalProperties(): Map<String, NetworkAdditionalProperty?>? = this?.run {
    buildMap<String, NetworkAdditionalProperty?> {
        repeat(count) { index ->
            val key = "additionalProperty${index + 1}"
            val value = when {
                count <= index -> null
                index == 0 && specialService == SpecialService.WHEELCHAIR -> NetworkAdditionalProperty.PERSON_WITH_WHEELCHAIR
                index == 0 && specialService == SpecialService.BABY_STROLLER -> NetworkAdditionalProperty.PERSON_WITH_BABY_STROLLER
                else -> NetworkAdditionalProperty.PERSON
            }
            put(key, value)
        }
    }
}

// A missing map counts as one passenger
internal fun Map<String, NetworkAdditionalProperty?>?.count(): Int =
    when {
        this == null -> 1
        this.isEmpty() -> 0
        else -> this.entries.filter {
            // Only entries whose value passes PropertyValidator are counted.
            PropertyValidator.isValid(it.value)
        }.size
    }

/**
 * The address becomes the name, and the destination passes its flight id as number.
 */
internal fun Place.toNetworkPlace(
    number: String? = null
) = NetworkPlace(coordinate.lat, coordinate.lon, address, number)

/**
 * Null passengerOptions sends null passengers rather than the empty-map default.
 */
internal fun TripPlanOptions.toNetworkTripPlanOptions(): NetworkTripPlanOptions = NetworkTripPlanOptions(
    arriveBy = date is DateOptions.Arrival,
    date = date.instant,
    from = from.toNetworkPlace(),
    to = to.place.toNetworkPlace(to.flightId?.value),
    transportModes = transportModes,
    pelviNexIds = pelviNexIds,
    passengers = passengerOptions.toMapOfAdditionalProperties()
)
