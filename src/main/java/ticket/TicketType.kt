package ticket

/**
 * Kind of ticket by how long it is valid.
 */
enum class TicketType {
    SINGLE,
    RETURN,
    DAILY,
    WEEKLY,
    MONTHLY,
}
