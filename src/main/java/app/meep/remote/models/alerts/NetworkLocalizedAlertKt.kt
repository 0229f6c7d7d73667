package app.meep.remote.models.alerts

import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.alerts.StopAndRouteLocalizedAlert

/**
 * Missing texts become empty strings.
 */
fun NetworkLocalizedAlert.toLocalizedAlert(): LocalizedAlert = LocalizedAlert(
    id = id ?: "",
    header = header ?: "",
    description = description ?: "",
    url = url?.takeUnless { it.isBlank() },
)

/**
 * Null when the entry carries no alert.
 */
fun NetworkStopAndRouteLocalizedAlert.toStopAndRouteLocalizedAlert(): StopAndRouteLocalizedAlert? =
    alert?.let { StopAndRouteLocalizedAlert(stopId, routeId, it.toLocalizedAlert()) }
