/*
 * Maps a network leg reserve to its domain model by resolving pelviNexId against a supplied zone
 * list, turning null strings into empty ones and a missing created date into the epoch.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.PelviNexLegReserve
import app.meep.remote.models.toDomain
import java.util.Date

fun NetworkPelviNexLegReserve.toDomain(companyZones: List<PelviNex>): PelviNexLegReserve {
    // Throws IllegalArgumentException when no zone in companyZones matches pelviNexId, so
    // callers must pass every zone a reserve may reference.
    val matchingZone =
        requireNotNull(companyZones.find { it.id == pelviNexId })
    // Converted once so the same fare object goes to both the reserve and the travel ticket
    // mapping.
    val fare = farePrice.toDomain()
    return PelviNexLegReserve(
        baggageId.orEmpty(),
        cancelled,
        matchingZone,
        pelviNexReserveData.orEmpty(),
        pelviNexReserveId,
        created,
        createdDate ?: Date(0),
        id,
        passengerId.orEmpty(),
        token.orEmpty(),
        type.orEmpty(),
        activationActionLimitDate,
        noRefundCancellationLimitDate,
        fare,
        travelTicket?.toDomain(matchingZone.icons, fare),
        cancelledOperator,
    )
}
