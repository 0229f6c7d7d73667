package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.UserInfo
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.zone.Zone
import app.meep.remote.models.toDomain
import app.network.apiCall
import app.requests.UserRequest
import journey.JourneyLeg
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import places.ListItem
import places.PlacesUiState
import profile.UserService
import zones.ZoneSource

/** One-shot outcomes of the zone look-ups, for the home screen to carry out. */
sealed interface ZoneCommand {
    data object ZoneLoadedCommand : ZoneCommand

    data object ZoneLoadFailedCommand : ZoneCommand
}

/** What the home map is told to do: centre on a zone or place, or carry out a [UserRequest]. */
sealed interface MapCommand : ZoneCommand {
    data class CenterOnZone(
        val location: Coordinate?,
        val zone: String?,
        val shouldShowBicycleParkings: Boolean,
    ) : MapCommand

    data class Request(val request: UserRequest) : MapCommand
}

/** The home's zone panel: the zone the map is in, the transport types it serves and the one chosen. */
data class ZoneUiState(
    val zone: Zone? = null,
    val features: List<JourneyLeg> = emptyList(),
    val transportTypes: Set<TransportType> = emptySet(),
    val filterOptions: Set<TransportType> = emptySet(),
    val selectedTransportType: TransportType? = null,
    val isFilterVisible: Boolean = false,
    val isListVisible: Boolean = false,
)

/** The current zone's id and a point in it, as last found. */
class ZoneLookup(private val zoneSource: ZoneSource) {
    suspend fun find(): Pair<String, Coordinate>? {
        val zone = (zoneSource.observeZone().first() as? Resource.Success)?.data ?: return null
        val bounds = zone.placesBounds ?: zone.bounds ?: return null
        return zone.id to bounds.center
    }
}

/** The bounds the home map frames. */
class BoundsStore {
    var bounds: CoordinateBounds? = null
}

/** The signed-in user as the session keeps it. */
class UserStore(private val sessionRepository: SessionRepository) {
    fun current(): UserInfo? = sessionRepository.userInfo
}

/** Reads the signed-in user again from the backend and keeps it in the session. */
class UserFetcher(private val service: UserService, private val sessionRepository: SessionRepository) {
    suspend fun fetch(userId: String) {
        val token = sessionRepository.loadSession() ?: return
        val result = apiCall { service.getUser("Bearer ${token.accessHashToken}") }
        val user = (result as? Resource.Success)?.data?.toDomain() ?: return
        if (user.id == userId) sessionRepository.saveUserInfo(user)
    }
}

class RefreshUser(val userStore: UserStore, val userFetcher: UserFetcher)

/**
 * The home map's zone: the zone at the user's place or the map's centre, the bounds to frame, the
 * place or item picked on the map, and the commands that move the map.
 */
class ZoneViewModel(
    val zoneFinder: ZoneSource,
    val refreshUser: RefreshUser,
) : ViewModel() {
    val zoneLookup = ZoneLookup(zoneFinder)
    val boundsStore = BoundsStore()

    private val mutableState = MutableStateFlow(ZoneUiState())
    val state: StateFlow<ZoneUiState> = mutableState.asStateFlow()

    private val mutablePlacesState = MutableStateFlow(PlacesUiState())
    val placesState: StateFlow<PlacesUiState> = mutablePlacesState.asStateFlow()

    private val mutableBounds = MutableStateFlow<CoordinateBoundsWithZoom?>(null)
    val bounds: StateFlow<CoordinateBoundsWithZoom?> = mutableBounds.asStateFlow()

    private val commandChannel = Channel<ZoneCommand>(Channel.UNLIMITED)
    val commands: Flow<ZoneCommand> = commandChannel.receiveAsFlow()

    init {
        viewModelScope.launch { zoneFinder.observeZone().collect { ZoneLoadHandler(this@ZoneViewModel).apply(it) } }
    }

    fun emitCommand(command: ZoneCommand) {
        commandChannel.trySend(command)
    }

    fun updateState(reducer: ZoneUiState.() -> ZoneUiState) = mutableState.update { it.reducer() }

    fun updatePlacesState(reducer: (PlacesUiState) -> PlacesUiState) = mutablePlacesState.update(reducer)

    /** Centres the map on the user's zone. */
    fun loadZone() = LaunchViewModelAction(this)()

    /** Refreshes the user, then has the map carry out [request]. */
    fun refresh(request: UserRequest) {
        viewModelScope.launch { FetchUserInfoCoroutine(this@ZoneViewModel, request)() }
    }

    /** Centres the map on [coordinate] and the zone there. */
    suspend fun dispatchZone(coordinate: Coordinate) = FetchZoneAtCoordinate(this, coordinate)()

    /** Keeps the bounds in view; with [fetchData] the zone at their centre is looked up. */
    fun updateBounds(bounds: CoordinateBoundsWithZoom, fetchData: Boolean) {
        mutableBounds.value = bounds
        if (fetchData) viewModelScope.launch { zoneFinder.findAt(bounds.bounds.center) }
    }

    fun selectCoordinate(coordinate: Coordinate) {
        viewModelScope.launch { SelectCoordinate(this@ZoneViewModel).run(coordinate) }
    }

    fun selectMapPoint(coordinate: Coordinate?) = updatePlacesState { it.copy(coordinate = coordinate) }

    fun selectItem(item: MeepResource.Item?) = updatePlacesState { it.copy(selectedItem = item?.let(::ListItem)) }

    fun selectTransportType(type: TransportType?) = updateState { copy(selectedTransportType = type) }
}
