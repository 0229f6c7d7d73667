package app.meep.domain.models.transit

import app.meep.domain.models.alerts.LocalizedAlert
import java.util.Date

/**
 * The next two departures of one route's pattern at the stop [id]; [isRealtime] when the next one
 * is from the live feed rather than the timetable.
 */
data class StopTimeInfo(
    val id: String,
    val route: Route,
    val patternId: String,
    val headsign: String,
    val nextArrival: Date?,
    val followingArrival: Date?,
    val isRealtime: Boolean,
    val alerts: List<LocalizedAlert> = emptyList(),
) {
    fun hasAlerts(): Boolean = alerts.isNotEmpty()
}
