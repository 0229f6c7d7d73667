package app.meep.domain.models.reserve

/**
 * What the user can do on a live leg.
 */
data class ReserveLegActions(
    val actions: List<Action>,
)
