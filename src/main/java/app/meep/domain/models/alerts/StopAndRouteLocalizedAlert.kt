package app.meep.domain.models.alerts

/**
 * An alert that concerns one route at a stop; a null [routeId] means every route there.
 */
data class StopAndRouteLocalizedAlert(
    val stopId: String?,
    val routeId: String?,
    val alert: LocalizedAlert,
)
