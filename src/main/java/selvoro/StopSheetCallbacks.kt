package selvoro

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import app.meep.domain.models.transit.StopTimeInfo

/** Shows [alerts] over the sheet when they are not; hides them when they are. */
class AlertsDismissHandler(
    private val alerts: List<LocalizedAlert>,
    private val alertsState: MutableState<AlertsState>,
) : () -> Unit {
    override fun invoke() {
        alertsState.value = if (alertsState.value is AlertsState.Loaded) AlertsState.Empty else AlertsState.Loaded(alerts)
    }
}

/** A route tapped in the header: the same as one tapped among the departures. */
class HeaderRouteClickHandler(
    presenter: AnalyticsTracker,
    onRouteClick: (RouteDetailArgs) -> Unit,
) : (StopTimeInfo) -> Unit by RouteDetailClickHandler(presenter, onRouteClick)

/** The stop shown, as a [Stop], to [onStopClick]; nothing while none is. */
class ContentBlock(
    private val stateHolder: MutableState<SelvoRoState>,
    private val onStopClick: (Stop) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val transit = stateHolder.value.transit ?: return
        onStopClick(Stop(transit.id, transit.name, transit.pelviNex.id, transit.position.lat, transit.position.lon, transit.pelviNex))
    }
}
