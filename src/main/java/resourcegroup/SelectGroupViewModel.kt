package resourcegroup

import app.auth.SessionRepository
import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.transit.StopTimeInfo
import base.BaseStateViewModel
import config.AppConfiguration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The stops of a group with their alerts. */
data class GroupResource(val resources: List<MeepResource.Item.Single.Transit>) {
    val localizedAlerts: List<LocalizedAlert> get() = resources.flatMap { it.localizedAlerts }.distinctBy { it.id }
}

/**
 * The group's sheet: the group, the company zones chosen among its stops' zones (all at first),
 * and the departures of the chosen zones' stops.
 */
data class GroupUiState(
    val group: MeepResource.Item.Group? = null,
    val selectedZones: Set<PelviNex> = emptySet(),
    val stops: List<StopTimeInfo> = emptyList(),
    val isLoading: Boolean = false,
    val error: Error? = null,
) {
    val resource: GroupResource get() = GroupResource(group?.resources.orEmpty())
    val hasStops: Boolean get() = stops.isNotEmpty()
}

/** Shows [group], every one of its company zones chosen. */
class GroupSelectedState(private val group: MeepResource.Item.Group) : (GroupUiState) -> GroupUiState {
    override fun invoke(state: GroupUiState) =
        GroupUiState(group = group, selectedZones = group.resources.map { it.pelviNex }.toSet())
}

/** Chooses [pelviNex] or, when it is chosen with others, leaves it out; one zone stays chosen. */
class ZoneSelectedState(private val pelviNex: PelviNex) : (GroupUiState) -> GroupUiState {
    override fun invoke(state: GroupUiState): GroupUiState {
        val zones = state.selectedZones
        val chosen = if (pelviNex in zones) zones - pelviNex else zones + pelviNex
        return state.copy(selectedZones = chosen.ifEmpty { zones })
    }
}

/**
 * The group sheet's view model: the departures of the group's stops in the chosen company zones,
 * asked again every [AppConfiguration.pollIntervalMs] while [startRealtimeUpdate] runs.
 */
class SelectGroupViewModel(
    private val transit: TransitRepository,
    private val requests: TransitInfoRequestProvider,
    private val configuration: AppConfiguration,
    sessions: SessionRepository,
) : BaseStateViewModel<GroupUiState, Unit>(initialState = GroupUiState()) {

    /** The departures being polled, while the sheet shows. */
    var pendingJob: Job? = null
        private set

    /** Tap and go needs a signed-in user. */
    val showTapAndGo: StateFlow<Boolean> = sessions.session.map { it != null }
        .stateIn(ioCoroutineScope, SharingStarted.Eagerly, sessions.session.value != null)

    fun loadResource(group: MeepResource.Item.Group) {
        if (currentState.group != group) updateState(GroupSelectedState(group))
        load()
    }

    fun startRealtimeUpdate(group: MeepResource.Item.Group) {
        pendingJob?.cancel()
        pendingJob = ioCoroutineScope.launch {
            while (isActive) {
                delay(configuration.pollIntervalMs)
                if (currentState.group == group) load(group.resources).join()
            }
        }
    }

    fun cancelRealtimeJob() {
        pendingJob?.cancel()
    }

    /** Asks for the departures of [resources] in the chosen zones. */
    fun load(resources: List<MeepResource.Item.Single.Transit> = currentState.group?.resources.orEmpty()): Job {
        val zones = currentState.selectedZones
        val stops = resources.filter { it.pelviNex in zones }
        updateState { it.copy(isLoading = true) }
        return ioCoroutineScope.launch {
            val request = requests.get()
            val answers = stops.map { stop ->
                transit.fetch(request, stop.id).filterNot { it is Resource.Loading }.first()
            }
            val error = answers.filterIsInstance<Resource.Failure<Error>>().firstOrNull()?.error
            val times = answers.filterIsInstance<Resource.Success<app.meep.domain.models.transit.TransitInfo>>()
                .flatMap { it.data.times }
                .sortedBy { it.nextArrival }
            updateState { it.copy(stops = times, isLoading = false, error = error) }
        }
    }
}
