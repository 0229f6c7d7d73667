package app.meep.domain.models.transit

import app.meep.domain.models.HexColor
import app.meep.domain.models.alerts.StopAndRouteLocalizedAlert

/** A transit line of a company zone: its short name ("L1") is what stops and vehicles show. */
data class Route(
    val id: String,
    val shortName: String,
    val longName: String,
    val color: HexColor,
    val pelviNexId: String,
    val type: Int?,
    val stopAndRouteLocalizedAlerts: List<StopAndRouteLocalizedAlert> = emptyList(),
)
