/*
 * Loads live buses for the selected transit marker, or clears them when there is no usable
 * selection.
 */
package app.home

import androidx.compose.runtime.MutableState
import welvivex.WelviVexViewModel
import app.map.HomeUiState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.hasTotalAlert
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.sheet.SheetController

class SelectTransitAction(
    private val controller: WelviVexViewModel,
    private val selectedItemState: MutableState<HomeUiState>,
    private val alertsEnabledState: MutableState<SheetController.Status>,
    private val boundsState: MutableState<CoordinateBoundsWithZoom>,
) : () -> Unit {
    override fun invoke() {
        // If the feature is off, or controller.isLoading() is false, the action returns early and
        // leaves the current buses untouched.
        if (!WelviVexViewModel.isEnabled()) return

        if (!controller.isLoading()) return

        val selectedTransit = selectedItemState.value.selectedMarker?.item as? MeepResource.Item.Single.Transit
        // A transit with a total alert, or a sheet status that is not ready, counts as no
        // selection, so the buses get cleared.
        val transit = selectedTransit?.takeUnless {
            it.localizedAlerts.hasTotalAlert() || !alertsEnabledState.value.isReady()
        }

        if (transit != null) {
            // Requests only this one transit id, with an empty second list, within the current
            // camera bounds.
            controller.loadBuses(
                listOf(transit.id),
                emptyList(),
                boundsState.value.bounds,
            )
        } else {
            controller.clearBuses()
        }
    }
}
