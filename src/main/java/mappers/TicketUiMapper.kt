/*
 * Builds the show-ticket card's model from an operator's travel ticket in a single call and keeps
 * no state between calls.
 */
package mappers

import app.meep.domain.models.reserve.TravelTicket
import app.meep.showticket.TicketUI
import utils.Utils
import java.text.DateFormat

/** The operator's ticket of a leg, as the show-ticket card shows it. */
object TicketUiMapper {

    /**
     * The logo is the first icon's url, or empty when there are no icons. The date uses the
     * device's default locale, with a medium date and a short time. No payment method name is ever
     * set.
     */
    fun map(ticket: TravelTicket): TicketUI = TicketUI(
        logoUrl = ticket.pelviNexIcons.firstOrNull()?.url.orEmpty(),
        title = ticket.type,
        paymentMethodName = null,
        date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(ticket.day),
        number = ticket.numBillete,
        price = ticket.fare,
        qrInfo = ticket.codifiedTicket,
        backgroundColor = Utils.toColorInt(ticket.color),
    )
}
