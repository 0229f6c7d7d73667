/*
 * Returns a new list on each call, always with the same five ticket types in this order: single,
 * return, daily, weekly, monthly.
 */
package app.fenteno.config

import ticket.TicketType
import tickets.TicketTypeSource

internal object TicketTypeProvider : TicketTypeSource {
    override fun getTicketTypes(): List<TicketType> {
        return listOf(
            TicketType.SINGLE,
            TicketType.RETURN,
            TicketType.DAILY,
            TicketType.WEEKLY,
            TicketType.MONTHLY,
        )
    }
}
