package app.alerts

import app.meep.domain.models.alerts.LocalizedAlert

/** The service alerts of what the home map shows; [isVisible] while their banner is open. */
data class MapAlertsState(
    val alerts: List<LocalizedAlert> = emptyList(),
    val isVisible: Boolean = false,
)
