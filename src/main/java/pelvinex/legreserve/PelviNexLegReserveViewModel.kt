package pelvinex.legreserve

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.pelviNex.CzFeature
import app.meep.domain.models.pelviNex.OperationArea
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.meep.domain.models.tripplan.sharingLockCode
import pelvinex.PelviNexRepository
import config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.CommandSource
import location.LocationProvider
import location.LocationSource
import location.StopsApi
import mappers.ResultMapper
import mappers.StateChannel
import mappers.StateMapper
import mappers.TripStatusMapper
import notifications.Notifications
import places.SetSaveUseCase
import sessions.OperationAreaEventFlow
import sessions.OperationAreaEventStep
import sessions.OperationAreaFlowStep
import sessions.Sessions
import tripplan.LocationMapper
import tripplan.ReserveActionRepository
import tripplan.StateRepository
import app.meep.tripplan.TripPlanner
import trips.ReserveActionSource
import trips.TripStatusFlowSource
import trips.TripStatusSource
import viewmodel.ViewModel

class PelviNexLegReserveViewModel(
    config: Config,
    val pelviNexLegReserveToken: String,
    val sharingEnabled: Boolean,
    val startGuard: Notifications,
    val operationAreaMapper: SetSaveUseCase,
    val operationAreaSource: Sessions,
    val tripStatusSource: TripStatusSource,
    val tripStatusMapper: TripStatusMapper,
    val tripStatusRepository: TripPlanner,
    val pelviNexRepository: PelviNexRepository,
    val positionRepository: LocationProvider,
    locationSource: LocationSource,
    val reserveActionSource: ReserveActionSource,
    val reserveActionRepository: ReserveActionRepository,
    val tripStatusFlowSource: TripStatusFlowSource,
    val eventBus: StopsApi,
    val commandSource: CommandSource,
    val stateRepository: StateRepository,
    val stateMapper: StateMapper,
    val resultMapper: ResultMapper,
    val locationMapper: LocationMapper,
    val stateChannel: StateChannel,
) : ViewModel<ReserveUiState2, TripCommand>(
    config.dispatchers(),
    16.0f,
    ReserveUiState2(true, false, null, null, null),
) {
    /**
     * Each emission requests a fresh trip status. With no replay, emissions made while nothing is
     * collecting are dropped.
     */
    val refreshTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * Holds the current operation-area collection so that only one runs at a time.
     */
    private var collectJob: Job? = null
    /**
     * Last operation areas received. This list is reused when a status arrives without a company
     * zone.
     */
    private var operationAreas: List<OperationArea> = emptyList()

    init {
        tl.g_2.q(tl.p_2(refreshTrigger, RefreshTriggerStep(this, null)), TripStatusRequest(this, null))
            .onEach(TripStatusUpdate(this, null) as suspend (Any?) -> Unit)
            .launchIn(ioCoroutineScope)
        val locationRequestFlow = locationSource.observe()
        val coordinatesFlow = locationRequestFlow.onEach(UpdateUserPosition(this, null) as suspend (Any?) -> Unit)
        coordinatesFlow.launchIn(ioCoroutineScope)
    }

    /**
     * Handles a new trip status. The ViewModel state is updated here, and we also react to
     * certain interesting status changes.
     */
    private suspend fun handleTripStatus(actions: TripStatusWithActions) {
        // Read this before updateState, or it would hold the new status and the first-status
        // checks below would never pass.
        val previousStatus = currentState.tripStatusWithActions?.tripStatus
        updateState(WithTripStatusUpdate(actions))
        val (tripStatus) = actions
        // The resource position is checked only while the trip is Accepted or paused.
        if (vk.g_2.i(Status.Accepted, Status.Pause).contains(tripStatus.status)) {
            val meepResource = tripStatus.resource
            if (meepResource != null) {
                checkResourcePosition(meepResource.position)
            }
        }

        val pelviNex = tripStatus.pelviNex
        if (pelviNex != null) {
            this.operationAreas = pelviNex.operationAreas
            val set = this.operationAreaMapper.map(pelviNex.operationAreas)
            // Places state is updated on the main dispatcher, since this runs from flows collected
            // on ioCoroutineScope.
            withContext(Dispatchers.Main) { updatePlacesState(OperationAreasStateUpdate(set)) }
        }

        // Check if the status changed to something interesting
        when (tripStatus.status) {
            // Other statuses only update state and emit no command.
            Status.Accepted, Status.Pause, Status.InProgress -> {
                // End-trip locations load on the first status and are retried on later ones until
                // endTripOptions is set.
                if (previousStatus == null || currentState.endTripOptions == null) {
                    val zone = tripStatus.pelviNex
                    if (zone != null && zone.hasFeature(CzFeature.MANDATORY_LOCATION_OR_STATION_ID_FOR_ENDING_TRIPS)) {
                        ioCoroutineScope.launch(block = EndTripLocationLoad(this, zone, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
                // Operation-area tracking restarts on every such status, using the cached list if
                // this status had no zone.
                this.updateOperationAreas(this.operationAreas)

                val zone2 = tripStatus.pelviNex
                if (zone2 != null) {
                    // True only for the first status this ViewModel handles.
                    val isFirstStatus = previousStatus == null
                    viewModelScope.launch(
                        block = PelviNexSetup(zone2, this, sharingEnabled, isFirstStatus, null) as suspend CoroutineScope.() -> Unit
                    )
                }

                // Show the unlock code on the first status unless sharing is enabled
                val sharingLockCode = tripStatus.sharingLockCode
                // The code is shown at most once, because later statuses yield null.
                val lockCode = if (!this.sharingEnabled && previousStatus == null) {
                    sharingLockCode
                } else {
                    null
                }
                if (lockCode != null) {
                    emitCommand(TripCommand.ShowUnlockCode(lockCode))
                }
            }
            Status.Cancelled -> {
                emitCommand(TripCommand.TripCancelled)
            }
            Status.FinishRequested -> {
                emitCommand(TripCommand.FinishRequested(false))
            }
            Status.Completed -> {
                emitCommand(TripCommand.TripCompleted(tripStatus))
            }
        }
    }

    fun reserveAction(action: PelviNexLegReserveAction) {
        ioCoroutineScope.launch(block = ReserveActionTask(this, action, null, null) as suspend CoroutineScope.() -> Unit)
    }

    private fun updateOperationAreas(areas: List<OperationArea>) {
        // Cancelling first keeps a stale collection from emitting changes for an old area list.
        collectJob?.cancel()
        val areaEvents = OperationAreaEventFlow(operationAreaSource.positions.observe(), operationAreaSource, areas)
        val flow = tl.g_2.f(tl.r_2(areaEvents, OperationAreaFlowStep(3, null)))
            .onEach(OperationAreaEventStep(2, null) as suspend (Any?) -> Unit)
        // Collected on viewModelScope, so it stops when the ViewModel is cleared.
        collectJob = flow
            .onEach { event -> emitCommand(TripCommand.OperationAreaChanged(event)) }
            .launchIn(viewModelScope)
    }

    private suspend fun checkResourcePosition(point: Coordinate?) {
        // Without a last known location, the resource position check is skipped.
        val coordinates = this.positionRepository.client.lastLocation() ?: return
        ioCoroutineScope.launch(
            block = ResourcePositionUpdate(this, coordinates, point, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
