/*
 * Shows the sheet, then routes a transport type to the taxi, on-demand or shuttle callback, or
 * otherwise gives MarkersViewModel a label state.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ShuttleSelectedEvent
import app.meep.domain.models.pelviNex.TransportType
import app.ui.bottomsheet.ScaffoldState

suspend fun transportTypeSelect(
    sheet: ScaffoldState,
    transportType: TransportType,
    onTaxi: () -> Unit,
    onOnDemand: () -> Unit,
    analytics: AnalyticsTracker,
    onShuttle: () -> Unit,
    viewModel: MarkersViewModel,
) {
    // show suspends, so the routing below runs only after show returns.
    sheet.show()
    // The first true check wins, and only the shuttle case also records analytics.
    when {
        transportType.isTaxi() -> onTaxi()
        transportType.isOnDemand() -> onOnDemand()
        transportType.isShuttle() -> {
            analytics.track(ShuttleSelectedEvent)
            onShuttle()
        }

        else -> {
            val state = ItemLabelMapper(transportType)
            viewModel.updateState(state)
        }
    }
}
