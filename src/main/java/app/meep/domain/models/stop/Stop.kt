package app.meep.domain.models.stop

import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.alerts.StopAndRouteLocalizedAlert
import app.meep.domain.models.pelviNex.PelviNex

/**
 * A transit stop; [pelviNex] is its company zone once looked up, null until then.
 */
data class Stop(
    val id: String,
    val name: String,
    val pelviNexId: String,
    val lat: Double,
    val lon: Double,
    val pelviNex: PelviNex?,
    val localizedAlerts: List<LocalizedAlert> = emptyList(),
    val stopAndRouteLocalizedAlerts: List<StopAndRouteLocalizedAlert> = emptyList(),
) {
    /** The stop's name, followed by its id when [withCode]. */
    fun getStopName(withCode: Boolean): String = if (withCode) "$name ($id)" else name
}
