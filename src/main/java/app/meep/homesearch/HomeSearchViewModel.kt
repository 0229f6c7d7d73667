package app.meep.homesearch

import android.content.Context
import app.meep.domain.models.airport.Flight
import app.meep.filters.SearchFilters
import app.tracking.ScreenTracker
import app.ui.datetime.Weekday
import form.FormState
import kotlinx.coroutines.flow.firstOrNull
import picker.PickerSelection
import java.time.ZoneId
import app.meep.domain.models.Place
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
import sources.FlightSource
import sources.LocationSource
import base.BaseStateViewModel

class HomeSearchViewModel(
    originCoordinate: Coordinate?,
    destinationCoordinate: Coordinate?,
    flight: Flight?,
    journeyApi: JourneyApi,
    private val locationSource: LocationSource,
    private val flightSource: FlightSource,
    private val placeSearch: PlaceSearch,
    val currentLocation: CurrentLocation,
    val placeResolver: PlaceResolver,
    val hasLocationPermission: HasLocationPermission,
    private val placeStore : PlaceStore,
) : BaseStateViewModel<HomeSearchState, HomeSearchAction>(initialState = HomeSearchState(flight = flight)) {


    private val mutableStateFlow = MutableStateFlow(ReserveUiState())
    val reserveUiState: StateFlow<ReserveUiState> =
        mutableStateFlow.asStateFlow()


    val uiState = MutableStateFlow(SearchFilters())

    /** The preferences the searches use: the filters last applied. */
    val searchPreferences: StateFlow<SearchFilters> = uiState

    val searchState = MutableStateFlow(SearchResultsState())

    val searchRoutes = journeyApi

    private val mutableArrivalEnabled = MutableStateFlow(true)
    val isArrivalEnabled: StateFlow<Boolean> = mutableArrivalEnabled.asStateFlow()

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
                ioCoroutineScope.launch { SearchResultsLoader(this@HomeSearchViewModel, origin, destination)(this) }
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
            ioCoroutineScope.launch { SearchResultsLoader(this@HomeSearchViewModel, origin, destination)(this) }
        }
    }

    /** A location that comes only after the screen opened fills the origin still waiting for one. */
    private suspend fun observeLocation() {
        // Without permission the updates end at once, and there is nothing to fill.
        locationSource.updates().firstOrNull() ?: return
        if (currentState.origin == null) PlaceLoadJob(this).invoke(ioCoroutineScope)
    }

    /** Whether arrival times may be chosen; without them the search is by departure. */
    fun setArrivalEnabled(enabled: Boolean) {
        mutableArrivalEnabled.value = enabled
        if (!enabled) updateState { it.copy(isArrival = false) }
    }

    /** The flight the trip is for, if any; the searches carry it to the destination. */
    fun updateFlight(flight: Flight?, screenTracker: ScreenTracker, snackbarsHostState: FormState, context: Context) {
        flightSource.select(flight)
        updateState { it.copy(flight = flight) }
    }

    fun setOrigin(place: Place) {
        placeStore.add(place)
        updateState { it.copy(origin = place) }
        emitFields()
    }

    fun setDestination(place: Place) {
        placeStore.add(place)
        updateState { it.copy(destination = place) }
        emitFields()
    }

    fun swapPlaces() {
        updateState { it.copy(origin = it.destination, destination = it.origin) }
        emitFields()
    }

    private fun emitFields() = emitCommand(HomeSearchAction.FieldsUpdated(currentState.origin, currentState.destination, currentState.dateTime))

    /** The time picked on the [weekday] side: a departure time on the start side, an arrival time on the end side. */
    fun setTime(selection: PickerSelection, weekday: Weekday) {
        val side = if (weekday == Weekday.END) selection.end else selection.start
        val time = side.date.atTime(side.time).atZone(ZoneId.systemDefault()).toOffsetDateTime()
        updateState(SetTimeAction(time, weekday != Weekday.END || !isArrivalEnabled.value))
        emitCommand(HomeSearchAction.DateTimeChanged(weekday, time))
    }

    /** Fills the origin, or else the destination, with where the user is. */
    fun useCurrentLocation() {
        ioCoroutineScope.launch { PlaceLoadJob(this@HomeSearchViewModel)(this) }
    }

    /** The places whose name holds [query], for the origin and destination fields. */
    suspend fun searchPlaces(query: String) = placeSearch.search(query)

    val recentPlaces: List<Place> get() = placeStore.recents
}
