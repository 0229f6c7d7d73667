package app.realtime.viewmodel

import androidx.lifecycle.viewModelScope
import app.auth.SessionRepository
import app.meep.domain.models.reserve.itinerary
import app.meep.domain.models.reserve.state
import appconfig.Config
import base.BaseViewModel
import base.mapConfig
import location.LocationProvider
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.Price
import app.meep.domain.common.state.Resource
import java.util.Locale
import app.reserveleg.ReserveLegButtonAction
import app.meep.domain.models.reserve.isCancelledByOperator
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.zone.Zone
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.legal.agreements.LegalAgreementsUseCase
import app.payment.PreauthorizationUseCase
import notifications.Notifications
import app.payment.PaymentRepository
import app.preferences.PreferencesStore
import app.repository.LegRepository
import app.repository.ReserveStatusSource
import app.repository.TripUpdates
import app.reserve.GetReserveUseCase
import app.reserve.ReserveResult
import app.session.NetworkMonitor
import app.session.SupportContact
import times.TimeFormatter
import app.trip.TripSource
import app.usecase.SetSaveUseCase
import app.zone.ZoneProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state for one reservation, keyed by reserveToken. The reservation stream, the trip token
 * watcher and the payment option check all start in init and run for as long as the view model's
 * scopes do.
 */
class ReserveViewModel(
    private val configProvider: Config,
    val reserveToken: String,
    val tripRepository: Notifications,
    private val saveUseCase: SetSaveUseCase,
    val legRepository: LegRepository,
    val zoneProvider: ZoneProvider,
    val resourceProvider: LocationProvider,
    private val deps: GetReserveUseCase,
    tripSource: TripSource,
    private val tripUpdates: TripUpdates,
    private val timeFormatter: TimeFormatter,
    val preferencesStore: PreferencesStore,
    private val networkMonitor: NetworkMonitor,
    private val reserveStatusSource: ReserveStatusSource,
    private val authSession: SessionRepository,
    private val paymentRepository: PaymentRepository,
    private val supportContact: SupportContact,
    val legalAgreementsUseCase: LegalAgreementsUseCase,
    val preauthorizationUseCase: PreauthorizationUseCase,
) : BaseViewModel<RealtimeState, TripEvent>(
    configProvider.mapConfig(),
    configProvider.mapZoom,
    RealtimeState()
) {

    var navigator: Job? = null
    val selectedZoneFlow = MutableStateFlow<Zone?>(null)

    /** The legal texts of the reserve's zone that the user has still to accept. */
    val zonesFlow = MutableStateFlow<List<UserPendingLegalAgreements>>(emptyList())
    val zonesSession = zonesFlow.asStateFlow()

    private val selectedLeg = MutableStateFlow(0)
    private val userPosition = MutableStateFlow<Coordinate?>(null)

    /** The map: on the selected leg's start (else the default place), with every leg's line. */
    val mapConfig: StateFlow<ReserveMapConfig> = combine(state, selectedLeg) { state, page ->
        val legs = state.reserveWithActions?.reserve?.itinerary?.legs.orEmpty()
        ReserveMapConfig(
            cameraPosition = legs.getOrNull(page)?.let { it.points.firstOrNull() ?: it.from.coordinate }
                ?: configProvider.defaultCoordinate,
            zoom = configProvider.mapZoom,
            polylines = legs.toLegLines(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ReserveMapConfig(configProvider.defaultCoordinate, configProvider.mapZoom))

    fun onLegSelected(page: Int) {
        selectedLeg.value = page
    }

    /** Reads where the user is, when the app may. */
    fun checkCurrentPosition() {
        userPosition.value = resourceProvider.lastLocation()
    }

    /** Centres the map on the user, when their position is known. */
    fun centerIntoUserLocation() = StartRefreshFunction(this)()

    suspend fun fetchCurrentLocation() = CurrentLocationFetcher(this)

    init {
        val notificationTokensFlow = tripSource.observe()

        // A token list triggers a refresh only when some entry matches this reservation, either by
        // its reserve token or by its trip plan id. A null list, or one with no match, does
        // nothing.
        notificationTokensFlow
            .onEach { tokens ->
                if (tokens != null && tokens.any {
                        it.reserveToken == reserveToken || it.tripPlanId.value == reserveToken
                    }
                ) {
                    refreshTripStatus()
                }
            }
            .launchIn(ioCoroutineScope)

        ioCoroutineScope.launch {
            // This runs once on the IO scope, and hasPecunpayOption stays false in state until the
            // call returns.
            val hasPecunpayOption = paymentRepository.hasPecunpayCard()
            updateState { it.copy(hasPecunpayOption = hasPecunpayOption) }
        }

        // The selected zone is mirrored into state on the view model scope. MutableStateFlow
        // conflates equal values, so setting the same zone again causes no update.
        selectedZoneFlow.onEach { zone ->
            updateState { it.copy(selectedZone = zone) }
        }.launchIn(viewModelScope)

        refreshTripStatus()
    }

    /** Reads the reservation again from now on, dropping the reading under way. */
    fun refreshTripStatus() {
        synchronized(this) {
        navigator?.cancel()
        // Error only clears the loading flag and keeps any reservation already in state. Loading
        // changes nothing.
        navigator = deps(reserveToken)
            .onEach { reserveResult ->
                when (reserveResult) {
                    is ReserveResult.Error -> updateState { it.copy(isLoading = false) }
                    is ReserveResult.Success -> {
                        val tripStatus = readTripStatus(reserveResult.reserveWithState.reserve)
                        tripStatus?.let { updateState(SetTripStatus(it)) }
                        updateState { it.copy(flight = reserveResult.reserveWithState.flight) }
                        // Expired or finished events are emitted before the new reservation is
                        // written to state; the legs' stops and the zone's pending legal texts load after.
                        ReserveLoadHandler(this@ReserveViewModel).handle(Resource.Success(reserveResult.reserveWithState.withButtons(tripStatus)))
                    }

                    ReserveResult.Loading -> Unit
                }
            }
            .launchIn(ioCoroutineScope)
        }
    }

    /** Pays the reserve with the user's default payment method, then reads it again. */
    fun payFirst() {
        val reserve = currentState.reserveWithActions?.reserve ?: return
        ioCoroutineScope.launch {
            when (paymentRepository.pay(reserve)) {
                is Resource.Success -> refreshTripStatus()
                else -> emitCommand(TripEvent.SomethingWentWrong)
            }
        }
    }

    /** The trip on the go of a reserve with an on-demand leg; other reserves have none. */
    private suspend fun readTripStatus(reserve: Reserve): TripStatus? =
        if (reserve.itinerary?.legs.orEmpty().any { it.isOnDemandRide }) reserveStatusSource.tripStatus(reserveToken) else null

    private val ItineraryLeg.isOnDemandRide
        get() = (this as? ItineraryLeg.PelviNexLeg)?.pelviNex?.transportMode?.isOnDemandOrTaxiOnDemand == true

    /** "I am here": tells the waiting vehicle that the user is at the pickup point, then reads the reserve again. */
    fun iAmHere() {
        ioCoroutineScope.launch {
            when (val result = reserveStatusSource.confirm(reserveToken)) {
                is Resource.Success -> refreshTripStatus()
                is Resource.Failure -> emitCommand(TripEvent.GetReserveError(result.error))
                Resource.Loading -> Unit
            }
        }
    }

    /**
     * Each leg's button: while the reserve is not paid, pay first (its fare, else its legs' fares);
     * an on-demand leg whose vehicle waits at the pickup point, "I am here"; then a company-zone leg's
     * operator app. A cancelled leg or reserve has none.
     */
    private fun ReserveWithActions.withButtons(tripStatus: TripStatus? = null): ReserveWithActions {
        val prices = listOfNotNull(reserve.fare?.price)
            .ifEmpty { reserve.reserveLegs.mapNotNull { it.pelviNexLegReserve?.fare?.price } }
        val amount = prices.firstOrNull()?.let { "%.2f %s".format(Locale.getDefault(), prices.sumOf(Price::quantity), it.currency) }
        val itineraryLegs = reserve.itinerary?.legs.orEmpty()
        return copy(legs = legs.mapIndexed { index, leg ->
            leg.copy(
                button = when {
                    reserve.fullyCancelled || leg.reserveLeg.fullyCancelled -> null
                    !reserve.confirmed -> ReserveLegButtonAction.AuthorizeAmount(amount.orEmpty())
                    tripStatus?.status == Status.AtPickupPoint && itineraryLegs.getOrNull(index)?.isOnDemandRide == true ->
                        ReserveLegButtonAction.Confirm(tripStatus.statusMessage.orEmpty())
                    leg.reserveLeg.pelviNexLegReserve != null -> ReserveLegButtonAction.OpenApp
                    else -> null
                }
            )
        })
    }

    suspend fun updateItineraryLegs(
        itinerary: Itinerary,
        legsWithStops: Map<ItineraryLeg.TransitLeg, List<Stop>>
    ) {
        val (savedLegs, savedStops) = saveUseCase.execute(itinerary, legsWithStops)

        // The result is applied on the main thread
        withContext(Dispatchers.Main) {
            emitCommand(TripEvent.UpdateSavedItems(savedLegs, savedStops))
        }
    }

    /**
     * Operator cancellation is checked first. Such a reservation emits only TripExpired, even when
     * its state is outside Scheduled and InProgress.
     */
    internal fun onReserveChanged(reserve: Reserve) {
        when {
            reserve.isCancelledByOperator -> {
                emitCommand(TripEvent.TripExpired)
            }

            // Any state other than Scheduled or InProgress counts as finished. Those two states
            // emit nothing.
            reserve.state !in listOf(
                Reserve.State.Scheduled,
                Reserve.State.InProgress
            ) -> emitCommand(TripEvent.TripFinished)

            else -> Unit
        }
    }
}
