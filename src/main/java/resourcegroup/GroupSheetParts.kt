package resourcegroup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.home.AllZoneClickLambda
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.ServiceType
import appconfig.Config
import lifecycle.collectAsLifecycleAwareState
import providers.BuildProductProvider
import selvoro.StopSheet
import text.BodyText

/** Tap and go (boarding with the app's ticket) is sold in the urban company zones that book. */
fun PelviNex.canUseTapAndGo(): Boolean = bookingActive && serviceType == ServiceType.Urban

/** The group's title, its alerts button and the chips of its company zones. */
@Composable
fun ColumnScope.AlertsContentHost(
    config: Config,
    localizedAlerts: List<app.meep.domain.models.alerts.LocalizedAlert>,
    resource: GroupResource,
    alertsState: MutableState<AlertsState>,
    viewModel: SelectGroupViewModel,
    zoneGroupSelectHandler: AllZoneClickLambda,
) {
    val state by viewModel.state.collectAsLifecycleAwareState()
    val showAlerts = remember(localizedAlerts) { SetAlertsStateAction(localizedAlerts, alertsState) }
    AlertsContent(
        title = resource.resources.firstOrNull()?.getStopName(false).orEmpty(),
        description = stringResource(2131952509),
        localizedAlerts = localizedAlerts,
        onAlertClick = {
            if (alertsState.value is AlertsState.Alert) alertsState.value = AlertsState.None else showAlerts()
        },
        companyZones = resource.resources.map { it.pelviNex }.distinct(),
        selectedZones = state.selectedZones,
        callbacks = remember(viewModel) { OnZoneSelected(viewModel, zoneGroupSelectHandler) },
    )
}

/** The alerts (while shown) and the departures of the chosen zones' stops; a departure opens its route. */
@Composable
fun ColumnScope.GroupResourcesContent(
    buildProductProvider: BuildProductProvider,
    viewModel: SelectGroupViewModel,
    resource: GroupResource,
    alertsState: MutableState<AlertsState>,
) {
    val state by viewModel.state.collectAsLifecycleAwareState()
    (alertsState.value as? AlertsState.Alert)?.alerts?.forEach { alert ->
        Text(alert.header, style = MaterialTheme.typography.titleSmall)
        BodyText(alert.description)
    }
    val zone = remember { mutableStateOf<PelviNex?>(null) }
    zone.value = state.selectedZones.singleOrNull()
    StopSheet.Middle(
        modifier = null,
        isLoading = state.isLoading,
        infos = state.stops,
        features = emptyList(),
        overviewLoading = false,
        onRouteTapped = remember(buildProductProvider) { StopTimeToRouteArgs(buildProductProvider) },
        onAlertsLoaded = remember { AlertsListSetter(alertsState) },
        czState = zone,
        totalAlert = resource.localizedAlerts.isNotEmpty(),
        stopCoordinate = null,
    )
}

/** A company zone's chip: chosen or not; a tap chooses it or leaves it out. */
@Composable
fun ZoneChip(pelviNex: PelviNex, selected: Boolean, onZoneSelected: OnZoneSelected) {
    FilterChip(selected = selected, onClick = { onZoneSelected(pelviNex) }, label = { Text(pelviNex.name) })
}
