package viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.common.exception.OriginAndDestinationAreTooCloseException
import app.common.common.exception.OriginAndDestinationNotInTheSameZoneException
import app.common.common.usecase.reserve.CreateReserveUseCase
import app.meep.common.models.search.SearchInformation
import app.meep.data.resources.GeocodeRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.promotions.Promotion
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.search.SearchResultsData
import app.meep.remote.models.tripplan.toPelviNex
import geo.PolyUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.JourneyApi
import location.LocationProvider
import location.ReRoute
import promotionlist.PromotionsRepository
import promotionlist.PromotionsService
import resource.ResourceState
import resource.ResourceStatus
import java.time.Instant

/** Where the on-demand screen is: nothing picked yet, searching, a ride found, booking it, booked. */
enum class OnDemandStatus { IDLE, SEARCHING, FOUND, BOOKING, BOOKED }

/**
 * An on-demand ride in the company zone set up with [setUp]: the pickup and drop-off picked on the
 * map (or handed in as a [SearchInformation]), the ride searched between them, and its booking.
 */
open class OnDemandViewModel(
    private val journeyApi: JourneyApi,
    private val geocode: GeocodeRepository,
    private val createReserveUseCase: CreateReserveUseCase,
    private val zonesService: PromotionsService,
    private val promotions: PromotionsRepository,
    private val locationProvider: LocationProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /** Which end the map's marker picks. */
    sealed class Selecting {
        data object Origin : Selecting()

        /** [fromSearch]: the destination came with the screen's search information. */
        data class Destination(val fromSearch: Boolean) : Selecting()
    }

    /** Which end the user searches by name. */
    enum class PlaceSearch { Origin, Destination }

    val status = MutableLiveData(OnDemandStatus.IDLE)
    val selecting = MutableLiveData<Selecting>(Selecting.Origin)
    val placeSearch = MutableLiveData<PlaceSearch?>()
    val origin = MutableLiveData<Place?>()
    val destination = MutableLiveData<Place?>()
    val pelviNex = MutableLiveData<ResourceState<PelviNex>>(ResourceState.loading())
    val promotion = MutableLiveData<Promotion?>()
    val searchResults = MutableLiveData<SearchResultsData>()
    val reservation = MutableLiveData<Reserve>()
    val error = MutableLiveData<Exception?>()
    val isConfirmLoading = MutableLiveData(false)

    /** Where the camera should go next; [reRoute] keeps the last one asked for. */
    val pendingReRoute = MutableLiveData<ReRoute?>()
    val reRoute: LiveData<ReRoute> = MediatorLiveData<ReRoute>().apply {
        addSource(pendingReRoute) { next -> if (next != null) value = next }
    }

    /** False once the screen came with its places: moving the map then picks nothing. */
    var shouldRestart = true

    /** The map's visible corners and zoom, as last reported. */
    var visibleRegion: Triple<Coordinate, Coordinate, Float>? = null
        private set

    private val polyUtil = PolyUtil()
    private val whenReady = mutableListOf<() -> Unit>()
    private val resolving = mutableMapOf<MutableLiveData<Place?>, Job>()

    /** Loads the company zone [zoneId] and the user's promotion there. */
    fun setUp(zoneId: String) {
        if (pelviNex.value?.isSuccess() == true) return
        viewModelScope.launch(ioDispatcher) {
            val zone = runCatching { zonesService.getPelviNexes().map { it.toPelviNex(polyUtil) }.firstOrNull { it.id == zoneId } }
            val loaded = zone.getOrNull()
            if (loaded == null) {
                pelviNex.postValue(ResourceState.error(zone.exceptionOrNull() as? Exception ?: OriginAndDestinationNotInTheSameZoneException()))
                return@launch
            }
            pelviNex.postValue(ResourceState.success(loaded))
            promotion.postValue((promotions.getPromotions() as? Resource.Success)?.data?.firstOrNull { it.pelviNex.id == zoneId })
            viewModelScope.launch { whenReady.toList().also { whenReady.clear() }.forEach { it() } }
        }
    }

    /** Runs [action] once the company zone is loaded (at once if it is). */
    fun runWhenReady(action: () -> Unit) {
        if (pelviNex.value?.isSuccess() == true) action() else whenReady += action
    }

    /** Moves the camera to the user once the screen starts, where no pickup was handed in. */
    fun bindToLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (shouldRestart && origin.value == null) {
                    locationProvider.lastLocation()?.let { pendingReRoute.value = ReRoute.Coordinate(it) }
                }
            }
        })
    }

    fun onVisibleRegionChanged(lowerLeft: Coordinate, upperRight: Coordinate, zoom: Float) {
        visibleRegion = Triple(lowerLeft, upperRight, zoom)
    }

    /**
     * Names the place at [coordinate] by its address, puts it in [target], then hands it to [onResolved]; a newer
     * call for the same [target] drops this one, whose answer may come later.
     */
    fun resolvePlace(target: MutableLiveData<Place?>, coordinate: Coordinate, onResolved: (Place) -> Unit) {
        resolving.remove(target)?.cancel()
        resolving[target] = viewModelScope.launch {
            val place = withContext(ioDispatcher) { (geocode.reverseGeocode(coordinate) as? Resource.Success)?.data } ?: Place("", coordinate)
            target.value = place
            onResolved(place)
        }
    }

    /** Searches the on-demand ride from the pickup to the drop-off now. */
    fun search() = runWhenReady {
        val from = origin.value
        val to = destination.value
        val zone = pelviNex.value?.data
        if (from == null || to == null || zone == null) return@runWhenReady
        if (from.coordinate.distanceTo(to.coordinate) < MIN_DISTANCE_METRES) {
            error.value = OriginAndDestinationAreTooCloseException()
            return@runWhenReady
        }
        status.value = OnDemandStatus.SEARCHING
        viewModelScope.launch(ioDispatcher) {
            val result = journeyApi.search(from, to, listOf(zone.transportMode.transportMode), listOf(zone.id), DateOptions.Departure(Instant.now()), null, null)
            val found = (result as? Resource.Success)?.data?.itineraries.orEmpty()
                .filter { itinerary -> itinerary.legs.any { it is ItineraryLeg.OtherLeg && it.pelviNex.id == zone.id } }
            if (found.isEmpty()) {
                status.postValue(OnDemandStatus.IDLE)
                error.postValue(if (result is Resource.Failure) Exception(result.error.message) else OriginAndDestinationNotInTheSameZoneException())
            } else {
                status.postValue(OnDemandStatus.FOUND)
                searchResults.postValue(SearchResultsData(found))
            }
        }
    }

    /** Books the ride found. */
    fun confirm() {
        val itinerary = searchResults.value?.itineraries?.firstOrNull() ?: return
        if (isConfirmLoading.value == true) return
        isConfirmLoading.value = true
        status.value = OnDemandStatus.BOOKING
        viewModelScope.launch(ioDispatcher) {
            createReserveUseCase.createReserve(itinerary).collect { result ->
                when (result.status) {
                    ResourceStatus.SUCCESS -> result.data?.let {
                        status.postValue(OnDemandStatus.BOOKED)
                        reservation.postValue(it)
                    }
                    ResourceStatus.ERROR -> {
                        status.postValue(OnDemandStatus.FOUND)
                        error.postValue(result.exception)
                    }
                    else -> return@collect
                }
                isConfirmLoading.postValue(false)
            }
        }
    }

    /** Back to picking the pickup on the map. */
    fun cancel() {
        destination.value = null
        status.value = OnDemandStatus.IDLE
        shouldRestart = true
        selecting.value = Selecting.Origin
    }

    /** Searches the ride again, after its hold expired. */
    fun retry() = search()

    private fun Coordinate.distanceTo(other: Coordinate): Double {
        val earth = 6_371_000.0
        val dLat = Math.toRadians(other.lat - lat)
        val dLon = Math.toRadians(other.lon - lon)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(other.lat)) * Math.sin(dLon / 2).let { it * it }
        return 2 * earth * Math.asin(Math.sqrt(a))
    }

    private companion object {
        const val MIN_DISTANCE_METRES = 100.0
    }
}

/** The pickup is named: the drop-off is picked next. */
class OriginSelected(private val viewModel: OnDemandViewModel) : (Place) -> Unit {
    override fun invoke(place: Place) {
        if (viewModel.selecting.value == null) viewModel.selecting.value = OnDemandViewModel.Selecting.Origin
    }
}

/** The drop-off is named: with a pickup, the ride can be searched. */
class DestinationSelected(private val viewModel: OnDemandViewModel) : (Place) -> Unit {
    override fun invoke(place: Place) {
        if (viewModel.origin.value != null) viewModel.selecting.value = OnDemandViewModel.Selecting.Destination(false)
    }
}

/** Puts the places of [searchInformation] in as the pickup and drop-off. */
class SearchInfoPresenter(private val searchInformation: SearchInformation, private val viewModel: OnDemandViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.origin.value = searchInformation.origin
        viewModel.destination.value = searchInformation.destination
        viewModel.pendingReRoute.value = ReRoute.Coordinate(searchInformation.origin.coordinate)
    }
}
