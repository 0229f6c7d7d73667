package app.booking.flow

import app.meep.domain.models.Place
import app.meep.reserve.ReserveApi
import app.places.PlacesUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import location.JourneyApi
import mapmodel.SetSaveUseCase

/** The places a route planner has picked. */
sealed interface RoutePlannerState {
    val originPlace: Place?

    data class PlacesSelected(
        override val originPlace: Place? = null,
        val destinationPlace: Place? = null,
    ) : RoutePlannerState
}

/**
 * A [PlannerViewModel] whose places are picked on its map ([plannerState]): the destination's markers join the
 * origin's, a line joins them and the search starts ([placeSelectionCoroutine]).
 */
class RoutePlannerViewModel(
    locationPermission: LocationPermission,
    locationProvider: PlaceLocations,
    coverageChecker: CoverageChecker,
    val setSaveUseCase: SetSaveUseCase,
    journeyApi: JourneyApi,
    reserveApi: ReserveApi,
) : PlannerViewModel(locationPermission, locationProvider, coverageChecker, setSaveUseCase, journeyApi, reserveApi) {

    private val mutablePlannerState = MutableStateFlow<RoutePlannerState>(RoutePlannerState.PlacesSelected())
    val plannerStates: StateFlow<RoutePlannerState> = mutablePlannerState.asStateFlow()
    val plannerState: RoutePlannerState get() = mutablePlannerState.value

    fun updatePlannerState(reducer: (RoutePlannerState) -> RoutePlannerState) = mutablePlannerState.update(reducer)

    fun currentMapState(): PlacesUiState = places.value

    fun updateMapState(reducer: (PlacesUiState) -> PlacesUiState) = updatePlacesState(reducer)
}
