package app.trips.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.common.common.model.PushNotification
import app.common.main.usecase.HandleTripStatusNotificationUseCase
import app.common.onthego.OnTheGoEventManager
import app.meep.common.models.trips.Journey
import app.meep.common.models.trips.JourneyMapper
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReserveLeg
import app.meep.domain.models.reserve.ReservePageInfo
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.domain.models.transactionhistory.DateRange
import app.meep.domain.models.transactionhistory.startDate
import app.meep.reserve.ReserveApi
import appconfig.Config
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.ReserveDestination
import zone.ZoneViewModel

/**
 * The user's trips: the history by status and date range with where a tap on a trip or a leg
 * leads ([events]), the trips in progress that the main screen loads ([trips]) and the trip-status
 * pushes, which reload the history.
 */
class TripViewModel(
    private val config: Config,
    private val tripRepository: ReserveApi,
    private val journeyRepository: OnTheGoEventManager,
    private val journeyMapper: JourneyMapper,
    private val zoneViewModel: ZoneViewModel,
    val tripAnalytics: AnalyticsTracker,
) : ViewModel() {

    private val handleTripStatusNotification = HandleTripStatusNotificationUseCase(journeyRepository)

    private val _trips = MutableStateFlow<Resource<Error, List<Reserve>>>(Resource.Loading)
    val trips: StateFlow<Resource<Error, List<Reserve>>> = _trips

    private val _state = MutableStateFlow(TripListState())
    val state: StateFlow<TripListState> = _state.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _events = Channel<TripEvent>(Channel.BUFFERED)
    val events: Flow<TripEvent> = _events.receiveAsFlow()

    /** Whether the failure now shown was already retried once from the list. */
    private var retried = false

    init {
        viewModelScope.launch { journeyRepository.tripStatusChanges.collect { reloadReserves() } }
    }

    /** The trips in progress, for the main screen. */
    suspend fun loadTrips() {
        _trips.value = Resource.Loading
        _trips.value = tripRepository.getReserves(ReserveStatus.IN_PROGRESS, pageInfo = ReservePageInfo(0, PAGE_SIZE))
    }

    fun handleNotification(pushNotification: PushNotification) {
        handleTripStatusNotification(pushNotification)
    }

    suspend fun setTripTypeSelected(status: ReserveStatus) {
        _state.update { it.copy(filter = it.filter.copy(reserveStatus = status), journeys = emptyList()) }
        reloadReserves()
    }

    suspend fun setDateRangeSelected(range: DateRange) {
        _state.update { it.copy(filter = it.filter.copy(dateRange = range), journeys = emptyList()) }
        reloadReserves()
    }

    suspend fun handleRefresh() {
        _isRefreshing.value = true
        reloadReserves()
        _isRefreshing.value = false
    }

    /**
     * Loads the latest page of trips of the filter. A failure with trips shown keeps them and is
     * retried once from the list's end; a second one is told in a message.
     */
    suspend fun reloadReserves() {
        val filter = _state.value.filter
        _state.update { it.copy(isLoading = true, showError = false, failed = false) }
        val from = if (filter.reserveStatus == ReserveStatus.IN_PROGRESS) null else filter.dateRange.startDate()
        val result = tripRepository.getReserves(filter.reserveStatus, startDate = from, pageInfo = ReservePageInfo(0, PAGE_SIZE))
        // A newer filter is loading its own trips.
        if (_state.value.filter != filter) return
        when (result) {
            is Resource.Success -> {
                retried = false
                _state.update {
                    it.copy(
                        journeys = journeyMapper.map(result.data),
                        isLoading = false,
                        showHeader = result.data.size >= PAGE_SIZE,
                    )
                }
            }
            is Resource.Failure -> {
                val shown = _state.value.journeys.isNotEmpty()
                if (shown && retried) _events.send(TripEvent.ShowError(result.error))
                _state.update { it.copy(isLoading = false, showError = shown && !retried, failed = !shown) }
                retried = shown && !retried
            }
            Resource.Loading -> Unit
        }
    }

    /** A one-way trip: its operator's page, its ticket, its detail when past, else the trip in progress. */
    suspend fun setJourneySelected(journey: Journey) {
        val reserve = journey.reserve
        val ticket = reserve.reserveLegs.singleOrNull()?.pelviNexLegReserve?.travelTicket
        val destination = when {
            reserve.reserveLegs.any { it.pelviNexLegReserve?.pelviNexReserveDataMap?.url != null } ->
                ReserveDestination.Legs(reserve)
            ticket != null && config.enableTickets -> ReserveDestination.Ticket(ticket)
            _state.value.filter.reserveStatus == ReserveStatus.IN_PROGRESS -> ReserveDestination.Reserve(reserve.token)
            else -> ReserveDestination.TripDetail(reserve)
        }
        _events.send(TripEvent.NavigateTo(destination))
    }

    /**
     * A leg of a round trip: its ticket, its detail when past; in progress, its company-zone
     * booking (booked again when it was cancelled, cancellable while not yet made) or the trip.
     */
    suspend fun handleReserveLegTapped(reserveLeg: ReserveLeg, passengers: Int?) {
        val reserve = _state.value.journeys.map { it.reserve }.firstOrNull { reserveLeg in it.reserveLegs }
        val legReserve = reserveLeg.pelviNexLegReserve
        val destination = when {
            reserve == null -> ReserveDestination.Error(IllegalStateException("No trip holds leg ${reserveLeg.token}"))
            legReserve?.travelTicket != null && config.enableTickets -> ReserveDestination.Ticket(legReserve.travelTicket)
            _state.value.filter.reserveStatus != ReserveStatus.IN_PROGRESS -> ReserveDestination.TripDetailWithLeg(reserve, reserveLeg)
            legReserve == null -> ReserveDestination.Reserve(reserve.token)
            legReserve.cancelled -> ReserveDestination.PelviNexLegRetry(legReserve.token)
            !legReserve.created -> ReserveDestination.PelviNexLegCancel(legReserve.token)
            else -> ReserveDestination.PelviNexLeg(legReserve.token)
        }
        _events.send(TripEvent.NavigateTo(destination))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
