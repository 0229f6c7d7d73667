package ondemandvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.common.common.usecase.reserve.CreateReserveUseCase
import app.meep.data.resources.GeocodeRepository
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResources
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.pelviNex.PelviNex
import com.google.android.libraries.places.api.model.Place as FoundPlace
import extensions.toCoordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import location.JourneyApi
import location.LocationProvider
import location.ReRoute
import promotionlist.PromotionsRepository
import promotionlist.PromotionsService
import resource.ResourceState
import viewmodel.DestinationSelected
import viewmodel.OnDemandStatus
import viewmodel.OriginSelected

/**
 * The on-demand ride of the older screen (OnDemandFragment): the pickup under the map's pin, the
 * drop-off searched by name, then the ride between them and its booking, as [viewmodel.OnDemandViewModel]
 * does them, under the names that screen calls.
 */
class OnDemandViewModel(
    journeyApi: JourneyApi,
    geocode: GeocodeRepository,
    createReserveUseCase: CreateReserveUseCase,
    zonesService: PromotionsService,
    promotions: PromotionsRepository,
    private val locationProvider: LocationProvider,
    private val resources: MapResourcesRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : viewmodel.OnDemandViewModel(journeyApi, geocode, createReserveUseCase, zonesService, promotions, locationProvider, ioDispatcher) {

    /** Which end is being picked; a new search starts at [TripViewModel.DEFAULT_SEARCH_MODE]. */
    val searchMode: MutableLiveData<Selecting> get() = selecting

    val confirmLoading: LiveData<Boolean> get() = isConfirmLoading

    /** A ride can be booked only once found, and not while its booking runs. */
    val confirmEnabled: Flow<Boolean> = status.asFlow().map { it == OnDemandStatus.FOUND }

    /** The pickup and the drop-off, once both are named. */
    val routeSelection: LiveData<Pair<Place, Place>> = MediatorLiveData<Pair<Place, Place>>().apply {
        addSource(destination) { to -> origin.value?.let { from -> if (to != null) value = from to to } }
    }

    /** Whether the route can be served: an error where the search failed, success once a ride is found. */
    val routeValidation: LiveData<ResourceState<*>> = MediatorLiveData<ResourceState<*>>().apply {
        addSource(error) { if (it != null) value = ResourceState.error<Unit>(it) }
        addSource(searchResults) { value = ResourceState.success(it) }
    }

    val originAddress: LiveData<String> = origin.map { it?.address.orEmpty() }

    /** Cleared (null) to go back to picking the pickup. */
    val selectedDestination: MutableLiveData<Place?> get() = destination

    val cameraRequests: MutableLiveData<ReRoute?> get() = pendingReRoute

    val cameraActions: LiveData<ReRoute> get() = reRoute

    private val region = MutableStateFlow<Triple<Coordinate, Coordinate, Float>?>(null)

    /** The map's resources inside the area last shown. */
    val mapResources = MapResources()

    inner class MapResources {
        @OptIn(ExperimentalCoroutinesApi::class)
        fun getResources(): Flow<Resource<Error, MeepResources>> = region.filterNotNull()
            .mapLatest { (lowerLeft, upperRight, zoom) -> resources.getResources(CoordinateBounds(lowerLeft, upperRight), zoom, emptySet()) }
            .flowOn(ioDispatcher)
    }

    fun start(zoneId: String) = setUp(zoneId)

    fun bindLifecycle(lifecycle: Lifecycle) = bindToLifecycle(lifecycle)

    /** Moves the camera to the user, where the location is known. */
    fun locateUser() {
        locationProvider.lastLocation()?.let { pendingReRoute.value = ReRoute.Coordinate(it) }
    }

    /** The pin now points at [coordinate]: it is the pickup. */
    fun onOriginMoved(coordinate: Coordinate) = resolvePlace(origin, coordinate, OriginSelected(this))

    fun onMapIdle(lowerLeft: Coordinate, upperRight: Coordinate, zoom: Float) {
        onVisibleRegionChanged(lowerLeft, upperRight, zoom)
        region.value = Triple(lowerLeft, upperRight, zoom)
    }

    /** The drop-off found by name; a place without coordinates is ignored. */
    fun setDestination(place: FoundPlace) {
        place.latLng?.let { resolvePlace(destination, it.toCoordinate(), DestinationSelected(this)) }
    }

    /** With the user's location unknown, the camera goes to the zone. */
    fun onZoneLoaded(zone: PelviNex) {
        if (locationProvider.lastLocation() != null) return
        zone.operationAreas.firstOrNull()?.surface?.firstOrNull()?.let { pendingReRoute.value = ReRoute.Coordinate(it) }
    }

    /** Searches the ride from [origin] to [destination] in [zone], the places and zone this model holds. */
    @Suppress("UNUSED_PARAMETER")
    fun searchRoutes(origin: Place, destination: Place, zone: PelviNex) = search()
}

/** Where a trip search starts. */
class TripViewModel private constructor() {
    companion object {
        /** The pickup is picked first. */
        val DEFAULT_SEARCH_MODE: viewmodel.OnDemandViewModel.Selecting = viewmodel.OnDemandViewModel.Selecting.Origin
    }
}
