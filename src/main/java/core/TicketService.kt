package core

/** The screens that show tickets ask for it, and use nothing of it yet. */
interface TicketService
