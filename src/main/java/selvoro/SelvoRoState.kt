package selvoro

import app.meep.domain.common.state.Error
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.transit.StopTimeInfo
import app.meep.domain.models.transit.TransitInfo

/** The stop sheet's state: the stop shown, its departures, and whether they are being loaded. */
data class SelvoRoState(
    val transit: MeepResource.Item.Single.Transit? = null,
    val stopTimes: List<StopTimeInfo> = emptyList(),
    val isLoading: Boolean = false,
)

/** Shows [resource] at once, its departures still to load. */
class StopLoaded(private val resource: MeepResource.Item.Single.Transit) : (SelvoRoState) -> SelvoRoState {
    override fun invoke(state: SelvoRoState) = SelvoRoState(transit = resource, isLoading = true)
}

/** No stop is shown. */
object NoSelectedPlace : (SelvoRoState) -> SelvoRoState {
    override fun invoke(state: SelvoRoState) = SelvoRoState()
}

/** The outcome of the last departures request. */
sealed class LoadResult {
    data class Success(val info: TransitInfo) : LoadResult()
    data class Failure(val error: Error) : LoadResult()
}

/** The alerts the sheet shows over its content: none, or those loaded. */
sealed class AlertsState {
    data object Empty : AlertsState()
    data class Loaded(val alerts: List<LocalizedAlert>) : AlertsState()
}
