/*
 * Handles a transport filter pick. It clears the sheet selection, starts transportTypeSelect in
 * the given scope to show the sheet and route by type, and records two analytics events.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DashboardFilter
import app.analytics.screens.TransportFilterSelectedEvent
import app.meep.domain.models.pelviNex.TransportType
import app.ui.bottomsheet.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TransportFilterSelectLambda(
    private val scope: CoroutineScope,
    private val analytics: AnalyticsTracker,
    private val sheetState: MutableState<SheetSelection>,
    private val sheet: ScaffoldState,
    private val onTaxi: () -> Unit,
    private val onOnDemand: () -> Unit,
    private val onShuttle: () -> Unit,
    private val viewModel: MarkersViewModel,
) : (TransportType) -> Unit {
    override fun invoke(transportFilter: TransportType) {
        sheetState.value = SheetSelection.NoSelection
        // launch returns at once, so the analytics calls below do not wait for the sheet to finish
        // showing.
        scope.launch {
            transportTypeSelect(
                sheet,
                transportFilter,
                onTaxi,
                onOnDemand,
                analytics,
                onShuttle,
                viewModel
            )
        }
        // Both events use the same enum name; one goes through track and the other through send.
        val name = transportFilter.name
        analytics.track(DashboardFilter(transportType = name))
        analytics.send(TransportFilterSelectedEvent(name))
    }
}
