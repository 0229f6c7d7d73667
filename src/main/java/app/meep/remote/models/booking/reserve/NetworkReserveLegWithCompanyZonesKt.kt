/*
 * Converts a network reserve leg and the full company zone list into a domain ReserveLeg. It
 * copies the fields one by one and puts defaults in place of null network values.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.ReserveLeg
import java.util.Date

fun NetworkReserveLegWithCompanyZones.toDomain(): ReserveLeg {
    // Only the first entry of pelviNexLegReserves is mapped, and the zone list is passed along to
    // it. A null or empty list gives a null pelviNexLegReserve.
    val pelviNexLegReserve = networkReserveLeg.pelviNexLegReserves?.firstOrNull()
        ?.let { it.toDomain(companyZones) }

    // Null start and end dates fall back to Date(0), the epoch. Null addresses and token become
    // empty strings. Coordinates pass through unchanged, so both places are always built.
    return ReserveLeg(
        pelviNexLegReserve = pelviNexLegReserve,
        endDate = networkReserveLeg.endDate ?: Date(0),
        fareId = networkReserveLeg.fareId,
        fromPlace = Place(
            address = networkReserveLeg.fromPlace ?: "",
            coordinate = Coordinate(
                lat = networkReserveLeg.fromPlaceLat,
                lon = networkReserveLeg.fromPlaceLon,
            )
        ),
        fullyCancelled = networkReserveLeg.fullyCancelled,
        fullyCreated = networkReserveLeg.fullyCreated,
        id = networkReserveLeg.id,
        startDate = networkReserveLeg.startDate ?: Date(0),
        toPlace = Place(
            address = networkReserveLeg.toPlace ?: "",
            coordinate = Coordinate(
                lat = networkReserveLeg.toPlaceLat,
                lon = networkReserveLeg.toPlaceLon
            )
        ),
        token = networkReserveLeg.token ?: "",
        transportMode = networkReserveLeg.transportMode,
    )
}
