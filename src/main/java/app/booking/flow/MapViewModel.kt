package app.booking.flow

import android.content.Context
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.places.PlacesUiState
import appconfig.Config
import base.BaseViewModel
import base.mapConfig
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import location.JourneyApi
import mapmodel.SetSaveUseCase
import mapmodel.markersForPlace
import routes.RouteSettings
import app.meep.domain.common.state.Resource
import zone.ZoneRepository

/** Settings of the booking map kept in the app's string resources. */
class StringResources(private val context: Context) {
    /** The company zone whose places the booking map shows. */
    fun getPelviNexId(): String = context.getString(R.string.booking_pelvinex_id)
}

/**
 * The booking map's place picking: the map's [places] (the company zone's resources in the visible bounds, with the
 * picked places' markers), whether the place under the map's centre is inside the user's zone ([pickerState]) and the
 * place picked as origin ([MapUiState.SelectedPlaceMapState]).
 */
class MapViewModel(
    config: Config,
    val stringResources: StringResources,
    val zoneRepository: MapResourcesRepository,
    val userZone: ZoneRepository,
    val setSaveUseCase: SetSaveUseCase,
    val routeSettings: RouteSettings,
    val journeyApi: JourneyApi,
) : BaseViewModel<MapUiState, BookingAction>(config.mapConfig(), 16.0f, MapUiState.IdleMapState(null)) {

    private val mutablePlaces = MutableStateFlow(PlacesUiState())
    val places: StateFlow<PlacesUiState> = mutablePlaces.asStateFlow()

    private val mutablePickerState = MutableStateFlow(BrileNorState(isLoading = false))
    val pickerState: StateFlow<BrileNorState> = mutablePickerState.asStateFlow()

    private val bounds = MutableSharedFlow<CoordinateBoundsWithZoom>(extraBufferCapacity = 1)
    private var lastBounds: CoordinateBoundsWithZoom? = null

    init {
        // A newer bounds cancels the load of the older one.
        bounds
            .transformLatest(ZoneBoundsCollector(this))
            .filterIsInstance<Resource<*, *>>()
            .onEach { ResourceSuccessCollector(this).invoke(it) }
            .launchIn(ioCoroutineScope)
    }

    fun updatePlaces(reducer: (PlacesUiState) -> PlacesUiState) = mutablePlaces.update(reducer)

    /** The map shows [newBounds]: its zones' places load again, unless the bounds didn't change and not [force]. */
    fun setBounds(newBounds: CoordinateBoundsWithZoom, force: Boolean) {
        if (!force && newBounds == lastBounds) return
        lastBounds = newBounds
        bounds.tryEmit(newBounds)
    }

    /** Takes [place] as the trip's origin. */
    fun selectPlace(place: Place) {
        val markers = setSaveUseCase.markersForPlace(place, PlaceType.Origin)
        emitState(MapUiState.SelectedPlaceMapState(place, null, OffsetDateTime.now(), null, markers))
        updateMapState { it.copy(originMapMarkers = markers, coordinate = place.coordinate) }
        emitCommand(BookingAction.CenterToCoordinate(place.coordinate))
    }

    /** Looks up the place under the map's [center] and whether it is inside the user's zone. */
    suspend fun checkZone(center: app.meep.domain.models.coordinate.Coordinate) {
        mutablePickerState.update { it.copy(isLoading = true) }
        val place = journeyApi.reverseGeocode(center)
        val inside = userZone.currentZone?.bounds?.contains(center) ?: true
        mutablePickerState.value = BrileNorState(isLoading = false, isPlaceInsideValidZone = inside, place = place)
    }
}
