/*
 * Draws the header of the group sheet from the current route state. The title is the first
 * resource's stop name, the description is a fixed string resource, and the captured alerts are
 * listed. A row shows the group's zones with the selected ones marked. Tapping the alerts makes
 * the shared alerts state show them, and tapping a zone goes through OnZoneSelected.
 */
package resourcegroup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.alerts.LocalizedAlert
import appconfig.Config
import app.home.AllZoneClickLambda

class RouteSheetHeader(
    private val sheetScope: Config,
    private val alerts: List<LocalizedAlert>,
    private val routeState: State<GroupUiState>,
    private val alertsState: MutableState<AlertsState>,
    private val viewModel: SelectGroupViewModel,
    private val onZoneSelected: AllZoneClickLambda,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        // While the route state has no group, nothing is drawn.
        val currentGroup = routeState.value.group ?: return@with
        // first() throws if the group has no resources.
        val name = currentGroup.resources.first().getStopName(false)

        // Zones are gathered from every resource and duplicates are removed by equality, so two
        // resources in the same zone produce a single entry.
        AlertsContent(
            title = name,
            description = stringResource(2131952509),
            localizedAlerts = alerts,
            onAlertClick = SetAlertsStateAction(alerts, alertsState),
            companyZones = currentGroup.resources
                .map { it.pelviNex }
                .distinct(),
            selectedZones = routeState.value.selectedZones,
            callbacks = OnZoneSelected(viewModel, onZoneSelected),
        )
    }
}
