package tickets

import ticket.TicketType

/**
 * The ticket types the app sells, in the order it shows them.
 */
interface TicketTypes {
    fun getTicketTypes(): List<TicketType>
}
