package resourcegroup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.home.AllZoneClickLambda
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.ServiceType
import appconfig.Config
import lifecycle.collectAsLifecycleAwareState
import providers.BuildProductProvider
import text.BodyText

/** Tap and go (boarding with the app's ticket) is sold in the urban company zones that book. */
fun PelviNex.canUseTapAndGo(): Boolean = bookingActive && serviceType == ServiceType.Urban

/** The group's title, its alerts button and the chips of its company zones ([RouteSheetHeader]). */
@Composable
fun ColumnScope.AlertsContentHost(
    config: Config,
    localizedAlerts: List<app.meep.domain.models.alerts.LocalizedAlert>,
    resource: GroupResource,
    alertsState: MutableState<AlertsState>,
    viewModel: SelectGroupViewModel,
    zoneGroupSelectHandler: AllZoneClickLambda,
) {
    val state = viewModel.state.collectAsLifecycleAwareState()
    RouteSheetHeader(config, localizedAlerts, state, alertsState, viewModel, zoneGroupSelectHandler)(this)
}

/** The alerts (while shown) and the departures of the chosen zones' stops ([RouteSheetMiddle]); a departure opens its route. */
@Composable
fun ColumnScope.GroupResourcesContent(
    buildProductProvider: BuildProductProvider,
    viewModel: SelectGroupViewModel,
    resource: GroupResource,
    alertsState: MutableState<AlertsState>,
) {
    val state = viewModel.state.collectAsLifecycleAwareState()
    (alertsState.value as? AlertsState.Alert)?.alerts?.forEach { alert ->
        Text(alert.header, style = MaterialTheme.typography.titleSmall)
        BodyText(alert.description)
    }
    RouteSheetMiddle(buildProductProvider, viewModel, state, alertsState)(this)
}

/** A company zone's chip: chosen or not; a tap chooses it or leaves it out. The [only] zone of a group is its name alone. */
@Composable
fun ZoneChip(pelviNex: PelviNex, selected: Boolean, onZoneSelected: OnZoneSelected, only: Boolean = false) {
    if (only) return Text(pelviNex.name, style = MaterialTheme.typography.labelLarge)
    FilterChip(selected = selected, onClick = { onZoneSelected(pelviNex) }, label = { Text(pelviNex.name) })
}
