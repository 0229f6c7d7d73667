package app.meep.domain.models.transit

/** The routes that serve the stop [stopId]. */
data class StopRoutesBasic(
    val stopId: String,
    val routes: List<Route>,
)
