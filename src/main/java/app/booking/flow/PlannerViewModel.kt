package app.booking.flow

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.Reserve
import app.meep.reserve.ReserveApi
import app.places.PlacesUiState
import base.BaseStateViewModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.JourneyApi
import location.LocationProvider
import mapmodel.MapLineModel
import mapmodel.PatternItemType
import mapmodel.SetSaveUseCase
import zone.ZoneRepository

/** Whether the app may read the user's location. */
class LocationPermission(private val provider: LocationProvider) {
    fun isGranted(): Boolean = provider.hasPermission()
}

/** Whether a point is inside the user's zone, where trips are planned; no zone found yet covers nothing. */
class CoverageChecker(private val zones: ZoneRepository) {
    fun isCovered(coordinate: Coordinate): Boolean =
        zones.currentZone?.let { it.bounds?.contains(coordinate) ?: true } ?: false
}

/** The user's locations as places: the address at each, or a place with no address when none is known. */
class PlaceLocations(private val provider: LocationProvider, private val journeyApi: JourneyApi) {
    fun locations(): Flow<Place> = provider.locations().map { journeyApi.reverseGeocode(it) ?: Place("", it) }
}

/** What the planner's screen is to do once. */
sealed interface RoutePlannerCommand {
    data class CenterToCoordinate(val coordinate: Coordinate) : RoutePlannerCommand

    /** No planner step is left to go back to: [entry] leaves the back stack. */
    data class PopBackStack(val entry: NavBackStackEntry) : RoutePlannerCommand

    data class ReserveConfirmed(val reserve: Reserve) : RoutePlannerCommand

    data class ReserveFailed(val error: Error) : RoutePlannerCommand
}

/** The origin of a step that has one. */
val ItinerarySearchState.origin: Place?
    get() = when (this) {
        is ItinerarySearchState.Selection -> origin
        is ItinerarySearchState.PickDestination -> origin
        is ItinerarySearchState.Results -> origin
        is ItinerarySearchState.Searching -> origin
        is ItinerarySearchState.Loaded -> origin
        else -> null
    }

/** The straight line a route planner draws from [from] to [to] before the route is known. */
fun SetSaveUseCase.routeLine(from: Coordinate, to: Coordinate): MapLineModel =
    MapLineModel(listOf(from, to), androidx.compose.ui.graphics.Color(0xFF0A7CFF), listOf(PatternItemType.DASH))

/**
 * The trip planner: the origin (the user's location when it is inside the zone), the destination, the operators and
 * itineraries found between them and the chosen leg fare ([ItinerarySearchState]), with the map's [places]. Each step
 * may be stacked ([stackState]) so that back returns to it.
 */
open class PlannerViewModel(
    val locationPermission: LocationPermission,
    val locationProvider: PlaceLocations,
    val coverageChecker: CoverageChecker,
    val routeService: SetSaveUseCase,
    val journeyApi: JourneyApi,
    val reserveApi: ReserveApi,
) : BaseStateViewModel<ItinerarySearchState, RoutePlannerCommand>(initialState = ItinerarySearchState.Selection()) {

    private val mutablePlaces = MutableStateFlow(PlacesUiState())
    val places: StateFlow<PlacesUiState> = mutablePlaces.asStateFlow()

    private val stack = ArrayDeque<ItinerarySearchState>()

    init {
        viewModelScope.launch { OriginLocationLoader(this@PlannerViewModel).load() }
    }

    fun updatePlacesState(reducer: (PlacesUiState) -> PlacesUiState) = mutablePlaces.update(reducer)

    /** Keeps the current step, so that back returns to it. */
    fun stackState() {
        stack.addLast(currentState)
    }

    /** Back to the step last stacked; with none left, [entry] leaves the back stack. */
    fun popState(entry: NavBackStackEntry) {
        val previous = stack.removeLastOrNull()
        if (previous != null) emitState(previous) else emitCommand(RoutePlannerCommand.PopBackStack(entry))
    }

    /** Back to the first step stacked, forgetting the others. */
    fun popToFirstState() {
        val first = stack.firstOrNull() ?: return
        stack.clear()
        emitState(first)
    }

    /**
     * [place] becomes the origin (and the map centres on it); when it comes from a map feature while an origin is
     * already picked, that selection is dismissed first and [onDismiss] told.
     */
    fun onPlaceSelected(place: Place, featureTriggered: Boolean, onDismiss: (() -> Unit)?) {
        if (featureTriggered && currentState.origin != null) onDismiss?.invoke()
        updateState { state ->
            when (state) {
                is ItinerarySearchState.PickDestination -> state.copy(origin = place)
                is ItinerarySearchState.Selection -> state.copy(origin = place)
                else -> ItinerarySearchState.Selection(origin = place)
            }
        }
        emitCommand(RoutePlannerCommand.CenterToCoordinate(place.coordinate))
    }

    /** Searches the itineraries from [origin] to [destination]. */
    fun launchNavigation(isFromSearch: Boolean, origin: Place, destination: Place) {
        viewModelScope.launch(block = SearchItinerariesSuspendLambda(isFromSearch, this, origin, destination))
    }

    /** Confirms [reserve] on the backend. */
    suspend fun confirmReserve(reserve: Reserve) {
        when (val result = reserveApi.confirmReserve(reserve.token)) {
            is Resource.Success -> emitCommand(RoutePlannerCommand.ReserveConfirmed(result.data))
            is Resource.Failure -> emitCommand(RoutePlannerCommand.ReserveFailed(result.error))
            Resource.Loading -> Unit
        }
    }
}

/**
 * Plans the trips from [origin] to [destination] now: the results are the operators whose legs the itineraries use,
 * with the first itinerary chosen; a failed search or none found is an error step.
 */
class SearchItinerariesSuspendLambda(
    private val isFromSearch: Boolean,
    private val owner: PlannerViewModel,
    private val origin: Place,
    private val destination: Place,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.emitState(ItinerarySearchState.Loading)
        val result = owner.journeyApi.search(origin, destination, null, null, DateOptions.Departure(Instant.now()), null, null)
        val itineraries = (result as? Resource.Success)?.data?.itineraries.orEmpty()
        val itinerary = itineraries.firstOrNull()
        owner.emitState(
            when {
                result is Resource.Failure -> ItinerarySearchState.Error((result.error as? Error.Api)?.message)
                itinerary == null -> ItinerarySearchState.Error()
                isFromSearch -> ItinerarySearchState.Loaded(origin, destination, itinerary, isFromSearch = true)
                else -> ItinerarySearchState.Results(
                    origin,
                    destination,
                    itineraries.flatMap { it.legs }.filterIsInstance<ItineraryLeg.PelviNexLeg>().map { it.pelviNex }.distinct(),
                    itinerary,
                )
            },
        )
    }
}

/** Confirms the reserve the user was shown. */
class ReserveCoroutine(private val reserve: Reserve, private val viewModel: PlannerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.confirmReserve(reserve)
}
