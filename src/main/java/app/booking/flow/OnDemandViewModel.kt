package app.booking.flow

import android.Manifest
import androidx.annotation.StringRes
import app.common.R
import app.common.common.model.domain.MeepException
import app.common.common.usecase.reserve.CreateReserveUseCase
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.PaymentMethodNotFoundException
import app.meep.common.models.search.SearchInformation
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.common.models.toHuman
import base.BaseStateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.JourneyApi
import location.LocationProvider
import repositories.ItineraryRepository
import resource.ResourceStatus

/** The on-demand ride between the search's two places: searched, found (or not), requested. */
data class OnDemandState(
    val searchInformation: SearchInformation,
    val isSearching: Boolean = true,
    val itinerary: Itinerary? = null,
    val isUnavailable: Boolean = false,
    val isRequesting: Boolean = false,
) {
    /** The on-demand company zone that drives the ride found. */
    val pelviNex: PelviNex?
        get() = itinerary?.legs?.filterIsInstance<ItineraryLeg.PelviNexLeg>()
            ?.firstOrNull { it.pelviNex.transportMode.isOnDemandOrTaxiOnDemand }?.pelviNex
}

/** The ride's price and whether it can be requested now. */
data class OnDemandFooterState(val price: String? = null, val isRequestEnabled: Boolean = false, val isRequesting: Boolean = false)

/** The permission the map asks for to show where the user is, and why. */
data class OnDemandPermissionRequest(
    val permissions: String = Manifest.permission.ACCESS_FINE_LOCATION,
    @StringRes val rationale: Int = R.string.on_demand_location_rationale,
)

/** One-shot results of the screen's actions. */
sealed class OnDemandEvent {
    /** No on-demand operator drives between the two places. */
    data object Unavailable : OnDemandEvent()

    /** The ride is booked: its reserve's trip on the go follows. */
    data class RideRequested(val reserveToken: String) : OnDemandEvent()

    /** The ride has a price and the user has no payment method for it. */
    data object PaymentMethodNotFound : OnDemandEvent()

    /** The search or the request failed: [messageResource] says why, else [message]. */
    data class Error(@StringRes val messageResource: Int?, val message: String?) : OnDemandEvent()
}

/**
 * An on-demand ride from [selectedPlace]'s origin to its destination at its time: searched with the
 * on-demand modes only, and requested by booking the itinerary found.
 */
class OnDemandViewModel(
    private val selectedPlace: SearchInformation,
    private val journeyApi: JourneyApi,
    private val itineraryRepository: ItineraryRepository,
    private val createReserveUseCase: CreateReserveUseCase,
    private val locationProvider: LocationProvider,
) : BaseStateViewModel<OnDemandState, OnDemandEvent>(initialState = OnDemandState(selectedPlace)) {

    val permissionRequest: StateFlow<OnDemandPermissionRequest> = MutableStateFlow(OnDemandPermissionRequest()).asStateFlow()

    private val mutableLocation = MutableStateFlow<Coordinate?>(null)

    /** Where the user is, once the location permission is granted. */
    val locationEvent: StateFlow<Coordinate?> = mutableLocation.asStateFlow()

    private val mutableFooter = MutableStateFlow(OnDemandFooterState())
    val footerState: StateFlow<OnDemandFooterState> = mutableFooter.asStateFlow()

    private var request: Job? = null

    private var locationJob: Job? = null

    init {
        search()
    }

    /** Searches the on-demand ride again. */
    fun search() {
        emitState(OnDemandState(selectedPlace))
        mutableFooter.value = OnDemandFooterState()
        ioCoroutineScope.launch {
            val result = journeyApi.search(
                selectedPlace.origin,
                selectedPlace.destination,
                ON_DEMAND_MODES,
                null,
                DateOptions.Departure(selectedPlace.departure),
                null,
                null,
            )
            when (result) {
                is Resource.Success -> {
                    val itinerary = result.data.itineraries.firstOrNull { found ->
                        found.legs.any { it is ItineraryLeg.PelviNexLeg && it.pelviNex.transportMode.isOnDemandOrTaxiOnDemand }
                    }
                    if (itinerary == null) {
                        emitState(OnDemandState(selectedPlace, isSearching = false, isUnavailable = true))
                        emitCommand(OnDemandEvent.Unavailable)
                    } else {
                        itineraryRepository.save(listOf(itinerary))
                        emitState(OnDemandState(selectedPlace, isSearching = false, itinerary = itinerary))
                        mutableFooter.value = OnDemandFooterState(itinerary.itineraryFare?.price?.toHuman(), isRequestEnabled = true)
                    }
                }
                is Resource.Failure -> {
                    emitState(OnDemandState(selectedPlace, isSearching = false))
                    emitCommand(OnDemandEvent.Error(R.string.something_wrong, null))
                }
                else -> Unit
            }
        }
    }

    /** Books the ride found; the trip on the go, or why it was refused, comes back as an event. */
    fun requestRide() {
        val itinerary = currentState.itinerary ?: return
        if (currentState.isRequesting) return
        setRequesting(true)
        request = ioCoroutineScope.launch {
            createReserveUseCase.createReserve(itinerary).collect { result ->
                when (result.status) {
                    ResourceStatus.SUCCESS -> result.data?.let { emitCommand(OnDemandEvent.RideRequested(it.token)) }
                    ResourceStatus.ERROR -> emitCommand(
                        when (val error = result.exception) {
                            is PaymentMethodNotFoundException -> OnDemandEvent.PaymentMethodNotFound
                            is MeepException -> OnDemandEvent.Error(error.messageResource, null)
                            else -> OnDemandEvent.Error(null, result.message)
                        },
                    )
                    else -> return@collect
                }
                setRequesting(false)
            }
        }
    }

    /** Stops waiting for the request to be answered. */
    fun cancelRequest() {
        request?.cancel()
        request = null
        setRequesting(false)
    }

    /** Follows the user's location once the permission is granted. */
    fun onPermissionsResult() {
        if (!locationProvider.hasPermission()) return
        mutableLocation.value = locationProvider.lastLocation()
        locationJob?.cancel()
        locationJob = ioCoroutineScope.launch { locationProvider.locations().collect { mutableLocation.value = it } }
    }

    private fun setRequesting(requesting: Boolean) {
        updateState { it.copy(isRequesting = requesting) }
        mutableFooter.value = mutableFooter.value.copy(isRequesting = requesting, isRequestEnabled = !requesting)
    }

    private companion object {
        val ON_DEMAND_MODES = listOf(TransportMode.TaxiOnDemand, TransportMode.OnDemand).map { it.transportMode }
    }
}
