/*
 * Ties an alert to a stop id and a route id; any of these fields may be null.
 */
package app.meep.remote.models.alerts

data class NetworkStopAndRouteLocalizedAlert(
    val stopId: String?,
    val routeId: String?,
    val alert: NetworkLocalizedAlert?,
)
