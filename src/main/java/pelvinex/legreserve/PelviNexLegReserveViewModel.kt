/*
 * Drives the leg reservation screen. It loads the trip status, turns each status into UI state and
 * one-off commands, and tracks the user's position and the operation areas. The init block starts
 * a collection on refreshTrigger that fetches a status at once and again on every trigger, passing
 * each result to ReserveResourceCollector. handleTripStatus updates the state before it reads
 * anything else, then starts operation-area tracking, walking routes and setup depending on the
 * status. Location updates feed the places state on their own path.
 */
package pelvinex.legreserve

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.pelviNex.OperationArea
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatusWithActions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationProvider
import mapmodel.SetSaveUseCase
import sessions.OperationAreaEventFlow
import sessions.Sessions
import tripplan.ReserveActionRepository
import app.meep.tripplan.TripPlanner
import trips.TripStatusSource
import viewmodel.ViewModel

open class PelviNexLegReserveViewModel(
    dispatcher: CoroutineDispatcher,
    val pelviNexLegReserveToken: String,
    val sharingEnabled: Boolean,
    val operationAreaMapper: SetSaveUseCase,
    val operationAreaSource: Sessions,
    val tripStatusSource: TripStatusSource,
    val tripStatusRepository: TripPlanner,
    val positionRepository: LocationProvider,
    private val locationSource: LocationProvider,
    val reserveActionRepository: ReserveActionRepository,
) : ViewModel<ReserveUiState2, TripCommand>(
    dispatcher,
    16.0f,
    ReserveUiState2(true, false, null, null, null),
) {
    /**
     * Each emission asks for a fresh status. With no replay or buffer, an emit made while nothing
     * collects is dropped; otherwise it suspends until the collector takes it.
     */
    val refreshTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * The running operation-area event collection, kept so that the next status can cancel it
     * before starting another.
     */
    private var collectJob: Job? = null
    /**
     * Areas from the latest status that carried pelviNex data. It stays empty until such a status
     * arrives, and later statuses without that data reuse it.
     */
    private var operationAreas: List<OperationArea> = emptyList()
    /** The collection of the trip's statuses; stopped once the screen shows how the trip ended. */
    var tripJob: Job? = null
    /** Lets the first load run only once. */
    val startGuard = StartGuard()

    init {
        // onStart emits once, so the first status is fetched without waiting for a trigger.
        // mapLatest cancels a fetch still in progress when a new trigger arrives, so only the
        // newest result reaches onEach.
        tripJob = refreshTrigger.onStart { emit(Unit) }
            .mapLatest { tripStatusSource.getTripStatus(pelviNexLegReserveToken) }
            .onEach { ReserveResourceCollector(this)(it) }
            .launchIn(ioCoroutineScope)
        // Position tracking starts at creation, alongside the trip status collection.
        onLocationPermissionGranted()
    }

    /** Follows the user's position; without the permission there is none until it is granted. */
    fun onLocationPermissionGranted() {
        // Each location is wrapped in UpdateUserPosition and applied to the places state; the
        // collection runs in ioCoroutineScope.
        locationSource.locations()
            .onEach { updatePlacesState(UpdateUserPosition(it)) }
            .launchIn(ioCoroutineScope)
    }

    /**
     * Handles a new trip status. The ViewModel state is updated here, and we also react to
     * certain interesting status changes.
     */
    internal suspend fun handleTripStatus(actions: TripStatusWithActions) {
        // Read before updateState replaces it, so null here means this is the first status
        // received; both the lock code and the setup flag below depend on that.
        val previousStatus = currentState.tripStatusWithActions?.tripStatus
        updateState(WithTripStatusUpdate(actions))
        val (tripStatus) = actions
        // A walking route to the resource is only considered while the status is Accepted or Pause
        // and the status names a resource.
        if (listOf(Status.Accepted, Status.Pause).contains(tripStatus.status)) {
            val meepResource = tripStatus.resource
            if (meepResource != null) {
                checkResourcePosition(meepResource.position)
            }
        }

        // Areas are stored before the when below, so updateOperationAreas uses this status's
        // areas. The mapped set is applied on the main dispatcher.
        val pelviNex = tripStatus.pelviNex
        if (pelviNex != null) {
            this.operationAreas = pelviNex.operationAreas
            val set = this.operationAreaMapper.map(pelviNex.operationAreas)
            withContext(Dispatchers.Main) { updatePlacesState(OperationAreasStateUpdate(set)) }
        }

        // Check if the status changed to something interesting
        when (tripStatus.status) {
            // Each of these statuses restarts operation-area tracking with the most recently
            // stored areas.
            Status.Accepted, Status.Pause, Status.InProgress -> {
                this.updateOperationAreas(this.operationAreas)

                val zone2 = tripStatus.pelviNex
                if (zone2 != null) {
                    val isFirstStatus = previousStatus == null
                    // PelviNexSetup is told whether this is the first status; it runs in
                    // viewModelScope rather than ioCoroutineScope.
                    viewModelScope.launch { PelviNexSetup(zone2, this@PelviNexLegReserveViewModel, isFirstStatus) }
                }

                // Show the unlock code on the first status unless sharing is enabled
                val sharingLockCode = tripStatus.sharingLockCode
                // Example: with sharing disabled, a first status and a code present,
                // ShowUnlockCode is emitted. On any later status, or with sharing enabled,
                // lockCode is null and nothing is emitted.
                val lockCode = if (!this.sharingEnabled && previousStatus == null) {
                    sharingLockCode
                } else {
                    null
                }
                if (lockCode != null) {
                    emitCommand(TripCommand.ShowUnlockCode(lockCode))
                }
            }
            // Each of these outcomes maps to exactly one command; FinishRequested is always sent
            // with false from here.
            Status.Cancelled -> {
                emitCommand(TripCommand.TripCancelled)
            }
            Status.FinishRequested -> {
                emitCommand(TripCommand.FinishRequested(false))
            }
            Status.Completed -> {
                emitCommand(TripCommand.TripCompleted(tripStatus))
            }
            else -> Unit
        }
    }

    fun reserveAction(action: PelviNexLegReserveAction) {
        // Runs ReserveActionTask on ioCoroutineScope without waiting, so the caller gets no result
        // from this method.
        ioCoroutineScope.launch { ReserveActionTask(this@PelviNexLegReserveViewModel, action) }
    }

    private fun updateOperationAreas(areas: List<OperationArea>) {
        // Cancelling first means at most one area-event stream emits commands at a time.
        collectJob?.cancel()
        val areaEvents = OperationAreaEventFlow(operationAreaSource.positions.locations(), operationAreaSource, areas)
        // Consecutive equal events collapse into one, so each OperationAreaChanged command
        // reflects an actual change.
        val flow = areaEvents.distinctUntilChanged()
        collectJob = flow
            .onEach { event -> emitCommand(TripCommand.OperationAreaChanged(event)) }
            .launchIn(viewModelScope)
    }

    private suspend fun checkResourcePosition(point: Coordinate?) {
        // Returns if there is no last known user location or the resource has no position.
        // Otherwise it loads a walking route between the two in ioCoroutineScope without waiting.
        // The location is requested even when point is null.
        val coordinates = this.positionRepository.lastLocation() ?: return
        if (point == null) return
        ioCoroutineScope.launch { WalkingRouteLoader(this@PelviNexLegReserveViewModel, coordinates, point).load() }
    }
}
