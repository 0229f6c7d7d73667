package welvivex

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.map.HomeUiState
import app.ui.bottomsheet.ScaffoldState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import base.BaseStateViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.transit.RouteId
import source.BusSource
import source.StopSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mapmodel.MapPolylineModel
import mapmodel.SetSaveUseCase
import java.util.concurrent.TimeUnit

/**
 * ViewModel that loads moving bus markers for the map and refreshes them every five seconds.
 */
class WelviVexViewModel(
    private val repository: SetSaveUseCase,
    private val busSource: BusSource,
    private val stopSource: StopSource,
) : BaseStateViewModel<WelviVexState, Unit>(initialState = WelviVexState()) {

    companion object {
        /**
         * Shared by all instances and read through Flags; independent of each instance's
         * loadingState.
         */
        val loadingFlag: MutableState<Boolean> = mutableStateOf(false)

        /** Whether moving buses are shown at all, the switch every map reads. */
        fun isEnabled(): Boolean = loadingFlag.value

        val isTracking: Boolean get() = loadingFlag.value

        /** Read as a key by maps that reload their buses when the switch turns. */
        val refreshRequested: Boolean get() = loadingFlag.value
    }

    private var refreshCount by mutableIntStateOf(0)

    /** Changes each time this map's bus loading is turned on again, so that the map reloads. */
    fun refreshKey(): Int = refreshCount

    /**
     * Polls the buses for the home map: those of the selected stop, or else of the stops in view.
     * With this map's buses switched off, or no stop to ask for, the map has none; while the sheet
     * covers the map, nothing is polled.
     */
    fun loadWelviVex(bounds: CoordinateBoundsWithZoom?, mapState: HomeUiState, sheetValue: ScaffoldState.Value) {
        if (bounds == null || !isLoading()) {
            clearBuses()
            return
        }
        if (sheetValue == ScaffoldState.Value.EXPANDED) {
            cancelLoadWelviVex()
            return
        }
        val selected = mapState.selectedMarker?.item
        val items = if (selected != null) listOf(selected) else mapState.markers.mapNotNull { it.item }
        val stopIds = items.filter { it.position in bounds.bounds }.flatMap { item ->
            when (item) {
                is MeepResource.Item.Single.Transit -> listOf(item.id)
                is MeepResource.Item.Group -> item.ids
                else -> emptyList()
            }
        }.distinct()
        loadBuses(stopIds, emptyList(), bounds.bounds)
    }

    /** Stops polling; the buses shown stay until the next load. */
    fun cancelLoadWelviVex() {
        job?.cancel()
    }

    fun stopUpdates() = cancelLoadWelviVex()

    /**
     * Starts the bus loading process, cancelling any previous load job.
     */
    fun loadBuses(
        stopIds: List<String>,
        routeIds: List<RouteId>,
        coordinateBounds: CoordinateBounds
    ) {
        clearBuses()
        // With no stops and no routes, nothing polls and the map stays cleared.
        if (stopIds.isEmpty() && routeIds.isEmpty()) return

        job = ioCoroutineScope.launch {
            while (isActive) {
                val busesResource = stopSource.feed.fetchBuses(
                    stopIds,
                    routeIds,
                    coordinateBounds
                )

                // On failure the previous markers stay and the fetch repeats after the delay.
                if (busesResource is Resource.Success) {
                    val markers: Set<MapPolylineModel> = busesResource.data
                        .mapTo(LinkedHashSet(busesResource.data.size)) { bus -> repository.toPolylineModel(bus) }

                    updateState {
                        WelviVexState(markers = markers)
                    }
                } else {
                    updateState { it.copy(hasError = true) }
                }

                // The 5000 ms wait follows each fetch, so a cycle lasts fetch time plus five
                // seconds.
                delay(TimeUnit.SECONDS.toMillis(5))
            }
        }
    }

    // Currently running job for bus loading
    private var job: Job? = null

    private val loadingState = mutableStateOf(false)

    /**
     * Whether bus loading is enabled.
     */
    fun isLoading(): Boolean = loadingState.value

    /**
     * Enables or disables bus loading. Clears the buses when disabled.
     */
    fun setLoading(enabled: Boolean) {
        if (enabled && !loadingState.value) refreshCount++
        loadingState.value = enabled
        // Enabling does not start a load; only disabling acts.
        if (!enabled) clearBuses()
    }

    /**
     * Clears all current bus markers and cancels any active load job.
     */
    fun clearBuses() {
        // The job is cancelled now; the reset and empty state may follow after this returns, so a
        // job started right after is not the one cancelled.
        job?.cancel()
        viewModelScope.launch {
            busSource.feed.reset()
            emitState(WelviVexState())
        }
    }

    object Flags {
        val isEnabled: Boolean
            get() = loadingFlag.value
    }
}
