package tickets

import androidx.annotation.StringRes
import app.common.R
import app.meep.domain.models.pelviNex.TransportMode

/** The name of a ticket for this mode, e.g. "Bus ticket"; a plain "Ticket" for other or no mode. */
@StringRes
fun TransportMode?.ticketStringRes(): Int = when (this) {
    TransportMode.Bus -> R.string.ticket_bus
    TransportMode.Tram -> R.string.ticket_tram
    TransportMode.Subway -> R.string.ticket_subway
    TransportMode.Rail -> R.string.ticket_rail
    TransportMode.Ferry -> R.string.ticket_ferry
    else -> R.string.ticket_other
}
