package resourcegroup

import E.o_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.alerts.LocalizedAlert
import config.Config
import app.home.ZoneGroupSelectHandler

class RouteSheetHeader(
    private val sheetScope: Config,
    private val alerts: List<LocalizedAlert>,
    private val routeState: State<EventParams>,
    private val alertsState: MutableState<AlertsState>,
    private val viewModel: SelectGroupViewModel,
    private val onZoneSelected: ZoneGroupSelectHandler,
) {
    @Composable
    operator fun invoke(scope: o_2) {
        val currentGroup = routeState.value.group
        // The group needs at least one resource, since first() throws NoSuchElementException
        // otherwise.
        val name = currentGroup.resources.first().getStopName(false)

        // Zones are deduplicated, so three resources spread over two company zones give two
        // entries.
        AlertsContent(
            sheetScope = scope,
            title = name,
            subtitle = stringResource(2131952509),
            alerts = alerts,
            onUpdateAlerts = SetAlertsStateAction(alerts, alertsState),
            zones = routeState.value
                .group.resources
                .map { it.pelviNex }
                .distinct(),
            selectedZones = routeState.value.selectedZones,
            onSelect = OnZoneSelected(viewModel, onZoneSelected),
        )
    }
}
