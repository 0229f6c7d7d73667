package app.meep.routedetail

import android.content.Context
import android.content.Intent
import app.common.R
import app.meep.common.models.search.SearchInformation
import app.meep.data.transit.RouteRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.RouteDetailArgs
import base.BaseStateViewModel
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapconfig.MapSettings
import welvivex.WelviVexViewModel

/**
 * The route detail: the route of [currentArgs], its patterns and the stops of the one selected
 * (the args' pattern, else the first); [stop] is the stop chosen on the line, at first the one of
 * the args' stop time. [isClosed] once the route turns out to have nothing to show.
 */
data class RouteDetailState(
    val route: Route? = null,
    val patterns: List<Pattern> = emptyList(),
    val selectedPattern: Pattern? = null,
    val stop: Stop? = null,
    val alerts: List<LocalizedAlert> = emptyList(),
    val selection: RouteClickCallback = RouteClickCallback(),
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val isClosed: Boolean = false,
) {
    /** The stops of the selected pattern; null while there is none. */
    val stops: List<Stop>? get() = selectedPattern?.stops
}

/** What the route detail asks its screen to do once. */
sealed interface RouteDetailEffect {
    /** Show [bounds] on the map. */
    data class MoveCamera(val bounds: CoordinateBounds) : RouteDetailEffect

    /** Tell the user the route failed to load. */
    data object LoadFailed : RouteDetailEffect

    /** Open the on-demand results for [search]. */
    data class OpenSearchResults(val search: SearchInformation) : RouteDetailEffect
}

class RouteDetailViewModel(
    args: RouteDetailArgs,
    private val repository: RouteRepository,
    private val context: Context,
) : BaseStateViewModel<RouteDetailState, RouteDetailEffect>(
    initialState = RouteDetailState(route = args.stopTime?.route, alerts = args.stopTime?.alerts.orEmpty()),
) {
    /** What the screen shows: the args it opened on, or those [load] was given since. */
    var currentArgs: RouteDetailArgs = args
        private set

    private val mutableMapSettings = MutableStateFlow(MapSettings())
    val mapSettings: StateFlow<MapSettings> = mutableMapSettings.asStateFlow()

    private val mutableBounds = MutableStateFlow<CoordinateBounds?>(null)

    /** The box round the selected pattern's shape, null until it has loaded. */
    val bounds: StateFlow<CoordinateBounds?> = mutableBounds.asStateFlow()

    /** What the user is told when the route fails to load. */
    val errorMessage: String get() = context.getString(R.string.route_error)

    /** The load running, if any. */
    var loadJob: Job? = null
        private set

    init {
        reload()
    }

    /** Shows the route of [args] from scratch. */
    fun load(args: RouteDetailArgs) {
        currentArgs = args
        emitState(RouteDetailState(route = args.stopTime?.route, alerts = args.stopTime?.alerts.orEmpty()))
        reload()
    }

    fun reload() {
        loadJob?.cancel()
        updateState { it.copy(isLoading = true, hasError = false) }
        loadJob = ioCoroutineScope.launch {
            when (val result = repository.fetch(currentArgs.routeId)) {
                is Resource.Success -> {
                    val (route, patterns) = result.data
                    val pattern = patterns.firstOrNull { it.id == currentArgs.patternId } ?: patterns.firstOrNull()
                    val stopId = currentArgs.stopTime?.id
                    updateState { state ->
                        state.copy(
                            route = route ?: state.route,
                            patterns = patterns,
                            selectedPattern = pattern,
                            stop = state.stop ?: pattern?.stops?.firstOrNull { it.id == stopId },
                            isLoading = false,
                            isClosed = pattern == null,
                        )
                    }
                    pattern?.let { showPattern(it) }
                    mutableBounds.value?.let { emitCommand(RouteDetailEffect.MoveCamera(it)) }
                }
                is Resource.Failure -> {
                    updateState { it.copy(isLoading = false, hasError = true) }
                    emitCommand(RouteDetailEffect.LoadFailed)
                }
                else -> Unit
            }
        }
    }

    private fun showPattern(pattern: Pattern) {
        val points = pattern.shape.ifEmpty { pattern.stops.map { Coordinate(it.lat, it.lon) } }
        if (points.isEmpty()) return
        mutableBounds.value = CoordinateBounds(
            Coordinate(points.minOf { it.lat }, points.minOf { it.lon }),
            Coordinate(points.maxOf { it.lat }, points.maxOf { it.lon }),
        )
    }

    fun selectPattern(pattern: Pattern) {
        updateState { it.copy(selectedPattern = pattern, stop = null, selection = RouteClickCallback()) }
        showPattern(pattern)
        mutableBounds.value?.let { emitCommand(RouteDetailEffect.MoveCamera(it)) }
    }

    fun selectStop(stop: Stop) = updateState { it.copy(stop = stop) }

    /** The stop the detail opened on (its departure's) and the stop chosen on the line, when they differ. */
    fun rideStops(state: RouteDetailState = currentState): Pair<Stop, Stop>? {
        val from = state.patterns.flatMap { it.stops }.firstOrNull { it.id == currentArgs.stopTime?.id } ?: return null
        val to = state.stop?.takeIf { it.id != from.id } ?: return null
        return from to to
    }

    /** An on-demand ride between [rideStops], leaving now. */
    fun requestRide() {
        val (from, to) = rideStops() ?: return
        fun Stop.place() = Place(name, Coordinate(lat, lon))
        emitCommand(RouteDetailEffect.OpenSearchResults(SearchInformation(from.place(), to.place(), Instant.now())))
    }

    /** Chooses the stop [stopId] of the pattern shown: at [index] of its timeline, else the stop itself. */
    fun selectStopById(stopId: String, index: Int?) {
        val stops = currentState.stops.orEmpty()
        val stop = stops.firstOrNull { it.id == stopId } ?: return
        if (index != null) selectStopAt(stop, index) else selectStop(stop)
    }

    /** Chooses the [index]th stop of the timeline, then shows the routes that serve it. */
    fun selectStopAt(stop: Stop, index: Int) {
        updateState { it.copy(selection = RouteClickCallback(selectedIndex = index)) }
        ioCoroutineScope.launch {
            val routes = (repository.stopRoutes(stop.id) as? Resource.Success)?.data ?: return@launch
            updateState { if (it.selection.selectedIndex == index) it.copy(selection = RouteClickCallback(routes, index)) else it }
        }
    }

    /** Back from a chosen stop to the whole line; back from the line closes the screen. */
    fun onBack() = updateState { if (it.stop != null) it.copy(stop = null) else it.copy(isClosed = true) }

    /** The screen is leaving: nothing more is loaded. */
    fun onClose() {
        loadJob?.cancel()
    }

    fun onMapReady(bounds: CoordinateBounds?) {
        bounds?.let { emitCommand(RouteDetailEffect.MoveCamera(it)) }
    }

    fun onLocationClick() = mutableMapSettings.update { it.copy(showUserLocation = !it.showUserLocation) }

    /** The live buses layer, which every map shares, on or off. */
    fun onLayersClick() {
        WelviVexViewModel.loadingFlag.value = !WelviVexViewModel.loadingFlag.value
    }

    /** Shares the line and the stops of the selected pattern through the system's chooser. */
    fun onShareClick() {
        val state = currentState
        val route = state.route ?: return
        val text = context.getString(
            R.string.route_share_text,
            route.shortName,
            route.longName,
            state.stops.orEmpty().joinToString(" - ") { it.name },
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
