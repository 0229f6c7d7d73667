package app.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.common.R
import app.common.map.FilterState
import app.map.HomeUiState
import app.map.MapPreferences
import app.meep.data.resources.GeocodeRepository
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.meep.domain.models.pelviNex.TransportType
import app.booking.flow.BrileNorState
import appconfig.Config
import app.ui.bottomsheet.ScaffoldState
import androidx.lifecycle.viewModelScope
import base.BaseStateViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider
import mapmodel.MapIcon
import mapmodel.MapMarkerModel
import zones.ZoneSource

/**
 * The home map: the resources of the area in view, filtered by the chosen transport types, the
 * marker selected (at first [item], when the screen opens on one) and the place picked at the
 * centre of the map. The zone at the centre of the map, once the camera settles, becomes the user's zone.
 */
class MarkersViewModel(
    item: MeepResource.Item.Single?,
    private val repository: MapResourcesRepository,
    private val geocoder: GeocodeRepository,
    private val filterState: FilterState,
    private val locationProvider: LocationProvider,
    private val context: Context,
    config: Config,
    mapPreferences: MapPreferences,
    private val zoneSource: ZoneSource,
) : BaseStateViewModel<HomeMainState, MarkersEvent>(initialState = HomeMainState()) {

    val filters: StateFlow<Set<TransportType>> = filterState.filters

    private val mutableMapState = MutableStateFlow(
        (item?.position?.let { it to MapPreferences.DEFAULT_ZOOM } ?: mapPreferences.lastCamera)
            .let { camera ->
                HomeUiState(
                    selectedMarker = item?.let(::toMarker),
                    cameraPosition = camera?.first ?: config.defaultCoordinate,
                    zoom = camera?.second ?: config.mapZoom,
                )
            },
    )
    val mapState: StateFlow<HomeUiState> = mutableMapState.asStateFlow()

    private val mutableVisibleBounds = MutableStateFlow<CoordinateBoundsWithZoom?>(null)
    val visibleBounds: StateFlow<CoordinateBoundsWithZoom?> = mutableVisibleBounds.asStateFlow()

    /** Where a drag can leave the sheet: hidden too, while nothing is selected. */
    val sheetDetents: StateFlow<Set<ScaffoldState.Value>> = mutableMapState
        .map { state -> if (state.selectedMarker == null) ScaffoldState.Value.entries.toSet() else SELECTED_DETENTS }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ScaffoldState.Value.entries.toSet())

    private val mutableSearchState = MutableStateFlow(BrileNorState(isLoading = false))
    val searchState: StateFlow<BrileNorState> = mutableSearchState.asStateFlow()

    /** The load of the resources in view still running, if any. */
    var pendingJob: Job? = null
        private set
    private var geocodeJob: Job? = null
    private var zoneJob: Job? = null
    private var hasLocated = item != null
    private var hasAskedLocation = false

    init {
        // Each change of the filters reloads the area in view; the selected type follows them, and
        // a type chosen in the state (ItemLabelMapper) becomes the only filter.
        ioCoroutineScope.launch {
            filterState.filters.drop(1).collect { types ->
                updateState { it.copy(selectedFilter = types.singleOrNull()) }
                visibleBounds.value?.let(::loadResources)
            }
        }
        ioCoroutineScope.launch {
            state.map { it.selectedFilter }.distinctUntilChanged().filterNotNull().collect { type ->
                filterState.select(setOf(type))
            }
        }
    }

    /** Loads the transport types to filter by and, the first time, goes to the user's location. */
    fun onStart() {
        ioCoroutineScope.launch {
            val types = repository.getTransportTypes()
            if (types is Resource.Failure) emitCommand(MarkersEvent.ShowError)
            updateState {
                it.copy(
                    transportFilters = (types as? Resource.Success)?.data ?: it.transportFilters,
                    isLoadingTransportFilters = false,
                )
            }
        }
        if (!hasLocated) {
            locationProvider.lastLocation()?.let { location ->
                hasLocated = true
                mutableMapState.update { it.copy(cameraPosition = location, zoom = MapPreferences.DEFAULT_ZOOM) }
            }
        }
    }

    fun onStop() {
        pendingJob?.cancel()
        geocodeJob?.cancel()
    }

    /** The area the map shows now, as it moves. */
    fun onCameraMove(bounds: CoordinateBoundsWithZoom?) {
        mutableVisibleBounds.value = bounds
    }

    /**
     * The camera settled on [bounds]: they are kept for the next start, their resources and the zone
     * at their centre are loaded, and while a place is picked, the centre becomes the place.
     */
    fun onCameraIdle(
        bounds: CoordinateBoundsWithZoom?,
        mapPreferences: MapPreferences,
        sheetMode: HomeSheetMode,
        sheetValue: Any?,
    ) {
        if (bounds == null) return
        mapPreferences.save(bounds)
        loadResources(bounds)
        zoneJob?.cancel()
        zoneJob = ioCoroutineScope.launch { zoneSource.findAt(bounds.bounds.center) }
        if (sheetMode == HomeSheetMode.PickPlace) pickPlace(bounds.bounds.center)
    }

    fun setLoading(loading: Boolean) {
        updateState { it.copy(isLoadingTransportFilters = loading) }
    }

    /** A marker was tapped: a cluster opens by zooming in, anything else is selected. */
    fun selectMarker(marker: MapMarkerModel) {
        when (val resource = marker.resource) {
            is MeepResource.Cluster -> emitCommand(
                MarkersEvent.MoveCamera(resource.position, mapState.value.zoom + CLUSTER_ZOOM_STEP),
            )

            is MeepResource.Item -> selectItem(resource)
        }
    }

    fun selectItem(item: MeepResource.Item) {
        mutableMapState.update { it.copy(selectedMarker = toMarker(item)) }
        updateState { it.copy(isExpanded = false, isSheetHideable = false) }
    }

    /** The empty map was tapped: the selection goes, or else the map is shown alone or with its sheet. */
    fun onMapClick() {
        if (mapState.value.selectedMarker != null) {
            clearSelection()
        } else {
            updateState { it.copy(isExpanded = !it.isExpanded) }
        }
    }

    /** Selects [marker], or nothing, once the sheet is out of the way. */
    fun setSelectedZone(marker: MapMarkerModel?) {
        if (marker == null) clearSelection() else selectMarker(marker)
    }

    fun clearSelection() {
        mutableMapState.update { it.copy(selectedMarker = null) }
        updateState { it.copy(isExpanded = false, isSheetHideable = true) }
    }

    /** Opens the selected stop or group of stops. */
    fun openSelected() {
        when (mapState.value.selectedMarker?.item) {
            is MeepResource.Item.Single.Transit -> emitCommand(MarkersEvent.OpenTransit)
            is MeepResource.Item.Group -> emitCommand(MarkersEvent.OpenGroup)
            else -> Unit
        }
    }

    /**
     * Goes to the user's location. Without the permission, the first time tells why it is needed
     * and then that it was denied; without a location, that the device's location is off.
     */
    fun centerOnUser() {
        if (!locationProvider.hasPermission()) {
            val dialog = if (hasAskedLocation) PermissionDialogState.Denied else PermissionDialogState.Rationale
            hasAskedLocation = true
            emitCommand(MarkersEvent.ShowPermissionDialog(dialog))
            return
        }
        val location = locationProvider.lastLocation()
        if (location == null) {
            emitCommand(MarkersEvent.ShowPermissionDialog(PermissionDialogState.Disabled))
            return
        }
        emitCommand(MarkersEvent.MoveCamera(location, MapPreferences.DEFAULT_ZOOM))
        val precise = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (precise != PackageManager.PERMISSION_GRANTED) {
            emitCommand(MarkersEvent.ShowPermissionDialog(PermissionDialogState.Approximate))
        }
    }

    /** The action of the message that the resources could not be loaded: they are loaded again. */
    fun onMessageAction(dialog: HomeDialog.Message) {
        (dialog.bounds ?: visibleBounds.value)?.let(::loadResources)
    }

    /** Starts picking a place at the centre of the map. */
    fun startPickPlace() {
        visibleBounds.value?.let { pickPlace(it.bounds.center) }
    }

    private fun pickPlace(center: Coordinate) {
        geocodeJob?.cancel()
        mutableSearchState.update { it.copy(isLoading = true) }
        geocodeJob = ioCoroutineScope.launch {
            val place = (geocoder.reverseGeocode(center) as? Resource.Success)?.data
            mutableSearchState.value = BrileNorState(isLoading = false, place = place)
        }
    }

    private fun loadResources(bounds: CoordinateBoundsWithZoom) {
        pendingJob?.cancel()
        pendingJob = ioCoroutineScope.launch {
            when (val result = repository.getResources(bounds.bounds, bounds.zoom, filters.value)) {
                is Resource.Success -> mutableMapState.update { state ->
                    state.copy(markers = result.data.resources.map(::toMarker).toSet())
                }

                is Resource.Failure -> emitCommand(MarkersEvent.ShowDialog(HomeDialog.Message(bounds)))
                Resource.Loading -> Unit
            }
        }
    }

    private fun toMarker(resource: MeepResource) = MapMarkerModel(
        resource = resource,
        icon = MapIcon.Resource(
            if (resource is MeepResource.Item.Single.Transit) R.drawable.ic_transport_bus else R.drawable.ic_map_marker,
        ),
    )

    private companion object {
        const val CLUSTER_ZOOM_STEP = 2f
        val SELECTED_DETENTS = setOf(ScaffoldState.Value.SHOWN, ScaffoldState.Value.EXPANDED)
    }
}
