package tickets

/**
 * An app flavour's ticket types; Koin hands it out as [TicketTypes].
 */
interface TicketTypeSource : TicketTypes
