/*
 * Flattens the nested plug service tree into one ChargingPointService: status strings become
 * Status values via toStatus, the vehicle types a car flag, the three area flags one Area, and
 * plugs from every station and service one list.
 */
package app.meep.remote.models.plug

import app.meep.domain.models.charger.ChargingPointService
import app.meep.domain.models.charger.Plug
import app.meep.domain.models.charger.Status
import app.meep.remote.models.toDomain

/**
 * Maps to domain object
 */
fun NetworkPlugService.toDomain(): ChargingPointService {
    val providerMapped = toStatus(status)
    val isFastCharger = fastCharger ?: false
    // Case-sensitive match, so "car" does not count; a null list means not a car.
    val isCar = vehicleTypes?.contains("CAR") ?: false

    // Keeps station, then service, then plug order; a null list at any level adds nothing.
    val plugs = stations?.flatMap { station ->
        station.services?.flatMap { service ->
            service.plugs?.map { plug ->
                plug.toDomain()
            }.orEmpty()
        }.orEmpty()
    } ?: emptyList()

    return ChargingPointService(
        status = providerMapped,
        fastCharger = isFastCharger,
        isCar = isCar,
        plugs = plugs,
        area = getArea()
    )
}

/**
 * Collapses multi-field modeling into a single property
 */
private fun NetworkPlugService.getArea(): ChargingPointService.Area {
    // First true flag wins, so ptp and user both true gives PTP.
    return when {
        ptp == true -> ChargingPointService.Area.PTP
        user == true -> ChargingPointService.Area.USER
        publicPlace == true -> ChargingPointService.Area.PUBLIC
        else -> ChargingPointService.Area.UNKNOWN
    }
}

private fun NetworkPlugService.NetworkStation.NetworkService.NetworkPlug.toDomain() = Plug(
    name = name ?: "",
    power = power,
    format = plugFormat?.let {
        // Unrecognised or differently cased names fall back to UNKNOWN instead of throwing, and
        // plugType below follows the same rule.
        try {
            Plug.Format.valueOf(it)
        } catch (exception: IllegalArgumentException) {
            Plug.Format.UNKNOWN
        }
    } ?: Plug.Format.UNKNOWN,
    type = plugType?.let {
        try {
            Plug.Type.valueOf(it)
        } catch (exception: IllegalArgumentException) {
            Plug.Type.UNKNOWN
        }
    } ?: Plug.Type.UNKNOWN,
    status = toStatus(status),
    fare = this.price?.toDomain()
)

/**
 * Only the exact string "AVAILABLE" is available; any other unlisted string, even "available",
 * becomes UNAVAILABLE.
 */
private fun toStatus(status: String?) = when (status) {
    "AVAILABLE" -> Status.AVAILABLE
    "UNKNOWN", null -> Status.UNKNOWN
    else -> Status.UNAVAILABLE
}
