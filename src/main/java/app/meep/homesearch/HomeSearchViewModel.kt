package app.meep.homesearch

import androidx.compose.runtime.mutableStateOf
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import flows.firstPlace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.CurrentLocation
import location.HasLocationPermission
import location.JourneyApi
import location.PlaceStore
import placesearch.PlaceSearch
import places.PlaceResolver
import searchui.SearchUiState
import sources.FlightSource
import sources.LocationSource
import viewmodel.BaseStateViewModel

class HomeSearchViewModel(
    originCoordinate: Coordinate?,
    destinationCoordinate: Coordinate?,
    flight: Flight?,
    journeyApi: JourneyApi,
    private val locationSource: LocationSource,
    private val flightSource: FlightSource,
    private val placeSearch: PlaceSearch,
    private val currentLocation: CurrentLocation,
    private val placeResolver: PlaceResolver,
    private val hasLocationPermission: HasLocationPermission,
    private val placeStore : PlaceStore,
) : BaseStateViewModel<HomeSearchState, HomeSearchAction>(initialState = HomeSearchState(flight = flight)) {


    private val mutableStateFlow = MutableStateFlow(ReserveUiState())
    val reserveUiState: StateFlow<ReserveUiState> =
        mutableStateFlow.asStateFlow()


    val uiState = mutableStateOf(SearchUiState(0))

    init {


        // Configure the origin here
        ioCoroutineScope.launch {
            // A given coordinate is reverse-geocoded; otherwise the current location is used only
            // with permission, else null.
            val place = if (originCoordinate == null) {
                if (hasLocationPermission()) {
                    currentLocation().firstPlace()
                } else {
                    null
                }
            } else {
                journeyApi.reverseGeocode(originCoordinate)
            }
            withContext(Dispatchers.Main) {
                // The elvis keeps an origin already set by the time lookup finishes; the resolved
                // place only fills an empty slot.
                updateState { it.copy(origin = it.origin ?: place) }
            }
        }

        // Configure the destination
        ioCoroutineScope.launch {
            val place = if (destinationCoordinate == null) {
                // Current location becomes the destination only when an explicit origin was
                // passed, since it is otherwise used as the origin.
                if (originCoordinate != null && hasLocationPermission()) {
                    currentLocation().firstPlace()
                } else {
                    null
                }
            } else {
                journeyApi.reverseGeocode(destinationCoordinate)
            }
            withContext(Dispatchers.Main) {
                updateState { it.copy(destination = it.destination ?: place) }
            }
        }

        // Listen for changes and seek routes
        state.onEach {
            val origin = it.origin
            val destination = it.destination
            if (origin != null && destination != null) {
                ioCoroutineScope.launch {
                    SearchResultsLoader(origin, destination)
                }
            }
        }.launchIn(ioCoroutineScope)

        ioCoroutineScope.launch {
            observeLocation()
        }
    }


    /**
     * Re-runs the search with the current places; does nothing while either is missing.
     */
    fun searchRoutes() {
        val origin = currentState.origin
        val destination = currentState.destination
        if (origin != null && destination != null) {
            ioCoroutineScope.launch {
                SearchResultsLoader(origin, destination)
            }
        }
    }

}
