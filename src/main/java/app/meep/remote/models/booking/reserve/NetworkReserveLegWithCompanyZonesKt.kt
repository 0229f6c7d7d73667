package app.meep.remote.models.booking.reserve

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.ReserveLeg
import java.util.Date

/**
 * Start and end dates that are missing fall back to Date(0), the epoch, so the domain leg always
 * has both dates. Place labels fall back to "".
 */
fun NetworkReserveLegWithCompanyZones.toDomain(): ReserveLeg {
    // Only the first company zone leg reserve is mapped and any others are dropped. A null or
    // empty list gives null.
    val pelviNexLegReserve = networkReserveLeg.pelviNexLegReserves?.firstOrNull()
        ?.let { it.toDomain(companyZones) }

    return ReserveLeg(
        pelviNexLegReserve = pelviNexLegReserve,
        endDate = networkReserveLeg.endDate ?: Date(0),
        fareId = networkReserveLeg.fareId,
        fromPlace = Place(
            label = networkReserveLeg.fromPlace ?: "",
            coordinate = Coordinate(
                latitude = networkReserveLeg.fromPlaceLat,
                longitude = networkReserveLeg.fromPlaceLon,
            )
        ),
        fullyCancelled = networkReserveLeg.fullyCancelled,
        fullyCreated = networkReserveLeg.fullyCreated,
        id = networkReserveLeg.id,
        startDate = networkReserveLeg.startDate ?: Date(0),
        toPlace = Place(
            label = networkReserveLeg.toPlace ?: "",
            coordinate = Coordinate(
                latitude = networkReserveLeg.toPlaceLat,
                longitude = networkReserveLeg.toPlaceLon
            )
        ),
        token = networkReserveLeg.token ?: "",
        transportMode = networkReserveLeg.transportMode,
    )
}
