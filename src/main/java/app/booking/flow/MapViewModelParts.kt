package app.booking.flow

import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.UpCallbackReferenceSecond
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import mapmodel.MapMarkerModel
import mapmodel.PlaceMarker
import mapmodel.SetSaveUseCase
import mapmodel.createMarker
import mapmodel.markersForPlace

/** The origin's markers of a state that has picked one. */
val MapUiState.originMapMarkers: Set<PlaceMarker>
    get() = when (this) {
        is MapUiState.SelectedPlaceMapState -> originMapMarkers
        is MapUiState.SearchResult -> originMapMarkers
        else -> form().originMapMarkers
    }

/** The destination's markers of a state that has found a route. */
val MapUiState.destinationMapMarkers: Set<PlaceMarker>
    get() = (this as? MapUiState.SearchResult)?.destinationMapMarkers.orEmpty()

/** The markers of the stops and vehicles among [resources]; the [selected] one above the others. */
@Suppress("UNUSED_PARAMETER")
fun SetSaveUseCase.save(scope: CoroutineScope, selected: MeepResource.Item.Single?, resources: Set<*>): Set<MapMarkerModel> =
    resources.filterIsInstance<MeepResource.Item.Single>().mapTo(LinkedHashSet()) { createMarker(it, selected) }

/** Takes a place picked on the map. */
class SelectPlaceCoroutine private constructor(private val select: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /** [place] becomes the booking map's origin. */
    constructor(viewModel: MapViewModel, place: Place) : this({ viewModel.selectPlace(place) })

    /** [place] is the planner's, from a map feature when [featureTriggered]; [onDismiss] is told of a selection dismissed. */
    constructor(viewModel: PlannerViewModel, place: Place, featureTriggered: Boolean, onDismiss: (() -> Unit)?) :
        this({ viewModel.onPlaceSelected(place, featureTriggered, onDismiss) })

    override suspend fun invoke(scope: CoroutineScope) = select()
}

/**
 * The route to [place] from the origin of [selected], planned by the backend: its itinerary is shown as the search's
 * result and [onResolved] leaves the picker. Without an origin [place] becomes the origin.
 */
class ResolveRouteCoroutine(
    private val viewModel: MapViewModel,
    private val place: Place,
    private val selected: MapUiState.SelectedPlaceMapState?,
    private val onResolved: UpCallbackReferenceSecond,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (selected == null) {
            viewModel.selectPlace(place)
            return
        }
        val plan = viewModel.journeyApi.search(
            selected.place, place, null, listOf(viewModel.stringResources.getPelviNexId()),
            DateOptions.Departure(Instant.now()), null, null,
        )
        val itinerary = (plan as? Resource.Success)?.data?.itineraries?.firstOrNull() ?: return
        val destinationMarkers = viewModel.setSaveUseCase.markersForPlace(place, PlaceType.Destination)
        viewModel.updateMapState { it.copy(destinationMapMarkers = destinationMarkers) }
        viewModel.emitState(
            MapUiState.SearchResult(
                false, itinerary, selected.place, place, selected.departure, selected.passengers,
                selected.typeOfPassenger, selected.originMapMarkers, destinationMarkers, form = selected,
            ),
        )
        viewModel.emitCommand(BookingAction.ShowJourneyAndBottomSheet(itinerary.from.coordinate, itinerary.to.coordinate))
        onResolved()
    }
}

/** Checks whether the place under the map's [center] may be picked. */
class CoordinateZoneCheck(private val viewModel: MapViewModel, private val center: Coordinate) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.checkZone(center)
}
