package app.meep.domain.models.reserve

/**
 * Which reserves a list holds: those in progress, past ones, or all.
 */
enum class ReserveStatus {
    IN_PROGRESS,
    PAST,
    ALL,
}
