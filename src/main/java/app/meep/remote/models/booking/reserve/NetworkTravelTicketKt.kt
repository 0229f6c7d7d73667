/*
 * Maps a network travel ticket to a domain TravelTicket, adding the icons and fare the caller
 * supplies.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.Fare
import app.meep.domain.models.Icon
import app.meep.domain.models.reserve.TravelTicket

fun NetworkTravelTicket.toDomain(pelviNexIcons: List<Icon>, fare: Fare): TravelTicket {
    // A null numBillete becomes an empty string, and venta is stored as day. The other fields are
    // copied as they are.
    return TravelTicket(
            numBillete = numBillete ?: "",
            codifiedTicket = codifiedTicket,
            day = venta,
            numBus = numBus,
            numViaje = numViaje,
            color = color,
            type = type,
            pelviNexIcons = pelviNexIcons,
            fare = fare
    )
}
