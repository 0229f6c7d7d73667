package app.meep.domain.models.alerts

/** The alerts themselves, without the stop and route each concerns. */
fun List<StopAndRouteLocalizedAlert>.getLocalizedAlerts(): List<LocalizedAlert> = map { it.alert }
