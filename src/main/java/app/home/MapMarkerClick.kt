/*
 * Handles a tap on a map marker. It first clears any sheet selection. For markers that are not
 * clusters, it then either hides the sheet and sets the tapped zone, or expands the sheet and
 * selects the marker. Last, it reports analytics by resource kind. It reads and writes sheet,
 * places and home state that the rest of the screen shares. Sheet animations run in scope, while
 * view model calls happen right away.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.NavigateBackEvent
import app.analytics.screens.MarkerAnalyticsEvent
import app.analytics.screens.SingleResourceSelected
import app.analytics.screens.GroupAlreadySelected
import app.analytics.screens.GroupSelected
import app.meep.domain.models.MeepResource
import app.ui.bottomsheet.ScaffoldState
import mapmodel.MapMarkerModel
import app.map.PlacesUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A callback that performs orchestration logic when a specific map marker is clicked.
 */
class MapMarkerClick(
    private val eventSink: AnalyticsTracker,
    private val viewModel: MarkersViewModel,
    private val markerSelection: MutableState<SheetSelection>,
    private val mapState: MutableState<PlacesUiState>,
    private val userState: MutableState<HomeMainState>,
    private val scope: CoroutineScope,
    private val selectionRepository: ScaffoldState
) : (MapMarkerModel) -> Unit {
    override fun invoke(mapMarker: MapMarkerModel) {
        val current = markerSelection.value
        // Leaving an origin/destination selection counts as navigating back, so that is tracked
        // before the selection is reset.
        if (current is SheetSelection.OriginDestinationSelection) {
            eventSink.track(NavigateBackEvent)
        }
        markerSelection.value = SheetSelection.NoSelection
        // Read once here and reused in the group check below.
        val place = mapState.value.place
        val resource = mapMarker.resource
        // A cluster changes neither the selection nor the sheet, and its branch below sends no
        // analytics.
        if (resource !is MeepResource.Cluster) {
            // With no selected place and no selected zone, the sheet is hidden first and the zone
            // is set only in hide's callback. Otherwise the sheet expands while the marker is
            // selected at once, without waiting for the expansion.
            if (mapState.value.place == null && userState.value.selectedZone == null) {
                scope.launch {
                    selectionRepository.hide { viewModel.setSelectedZone(mapMarker) }
                }
            } else {
                scope.launch {
                    selectionRepository.expand()
                }
                viewModel.selectMarker(mapMarker)
            }
        }
        when (resource) {
            is MeepResource.Item.Single -> {
                eventSink.trackInteraction(MarkerAnalyticsEvent.Tapped)
                eventSink.track(
                    SingleResourceSelected(
                        zoneId = resource.pelviNex.id,
                        spotId = resource.id,
                        transportType = resource.transportMode.transportMode
                    )
                )
            }

            is MeepResource.Item.Group -> {
                eventSink.trackInteraction(MarkerAnalyticsEvent.Tapped)
                // Tapping the group that is already the selected place is tracked apart from a new
                // group selection.
                if (place == mapMarker) {
                    eventSink.track(GroupAlreadySelected)
                } else {
                    // Each list is sent as its toString form, so two items become a bracketed,
                    // comma-separated string such as "[x, y]".
                    val zoneId = resource.resources.map { item -> item.pelviNex.id }
                    val spotIds = resource.ids
                    val transportTypes =
                        resource.resources.map { item -> item.transportMode.transportMode }
                    eventSink.track(
                        GroupSelected(
                            zoneId = zoneId.toString(),
                            spotIds = spotIds.toString(),
                            transportTypes = transportTypes.toString()
                        )
                    )
                }
            }

            is MeepResource.Cluster -> {
            }
        }
    }
}
