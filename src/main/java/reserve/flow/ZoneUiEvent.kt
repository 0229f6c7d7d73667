/*
 * Holds the selected shared vehicle and turns it into SharingUiState: an estimate fetched on the
 * IO dispatcher, the footer action and the zone's enabled legal terms. Reserving checks the
 * session, the payment token and the pre-authorization fee in that order, emitting a ReserveEvent
 * for the first check that stops it; otherwise it creates the reserve, pays it and reports the
 * outcome. onSharingSelected must run first, since load, reserve and openApp return early without
 * a vehicle.
 */
package reserve.flow

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.MeepResource.Item.Single.VehicleSharing.Sharing
import app.meep.domain.models.Place
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.tripplanOptions.toDestination
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.meep.domain.models.user.UserPendingLegalAgreementsType
import app.meep.reserve.ReserveApi
import app.sharing.SharingAction
import app.sharing.SharingUiState
import base.BaseStateViewModel
import fare.FareEstimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import thirdparty.ThirdPartyAppActions
import zone.ZoneRepository

/** The backend's code for a payment method it does not know. */
private const val PAYMENT_METHOD_NOT_FOUND = "PAYMENT_METHOD_NOT_FOUND"

/**
 * The shared vehicle's sheet: its estimate, what the footer offers (reserve, scan its QR code or
 * the operator's app), the zone's legal terms to accept, and reserving it: signed in, with a
 * payment method, after the pre-authorization fee is accepted.
 */
class ZoneUiEvent(
    private val fareEstimator: FareEstimator,
    private val reserveApi: ReserveApi,
    private val sessions: SessionRepository,
    private val zones: ZoneRepository,
) : BaseStateViewModel<SharingUiState, ReserveEvent>(initialState = SharingUiState()) {

    private var sharing: Sharing? = null
    private var feeAccepted = false

    suspend fun onSharingSelected(sharing: Sharing) {
        this.sharing = sharing
        // Reset per vehicle, so a fee accepted for an earlier vehicle does not skip the fee dialog
        // for this one.
        feeAccepted = false
        loadPelviNex(this, sharing.pelviNex.id)
    }

    internal suspend fun load(pelviNexId: String) {
        // Goes on only for the selected vehicle's own zone id; any other id, or no vehicle yet,
        // leaves the state as it is.
        val sharing = sharing?.takeIf { it.pelviNex.id == pelviNexId } ?: return
        // A new state replaces the old one whole, so the previous estimate, action and terms
        // disappear while loading.
        updateState { SharingUiState(isLoading = true) }
        val answer = withContext(Dispatchers.IO) { fareEstimator.estimate(sharing.position, pelviNexId, sharing.id) }
        val estimation = (answer as? Resource.Success)?.data
        // Booking wins over the operator's app, which wins over QR: a zone with bookingActive
        // false and a resolvable app link gets OpenApp.
        val action = when {
            sharing.pelviNex.bookingActive -> SharingAction.Reserve
            ThirdPartyAppActions.resolveAction(sharing.pelviNex, sharing.resourceUrl) != null -> SharingAction.OpenApp
            else -> SharingAction.ScanQr
        }
        // Only enabled terms become a pending agreement, so the list has at most one entry.
        val terms = zones.currentZone?.legalTerms?.takeIf { it.enabled }
        updateState {
            SharingUiState(
                estimation = estimation,
                promotion = estimation?.fare?.promotion,
                showPromotion = estimation?.fare?.promotion != null,
                action = action,
                pendingAgreements = listOfNotNull(
                    terms?.let { UserPendingLegalAgreements(UserPendingLegalAgreementsType.TermsAndConditions, it.url) },
                ),
            )
        }
        // A failed estimate still publishes the action and terms above, with no estimation, before
        // the error event goes out.
        if (answer is Resource.Failure) emitCommand(ReserveEvent.Error(answer.error))
    }

    /** The company zone [pelviNexId] chosen for the vehicle: its estimate and offer load. */
    fun select(pelviNexId: String) {
        ioCoroutineScope.launch { load(pelviNexId) }
    }

    /** The user accepted the pre-authorization fee: reserving goes on. */
    fun acceptFee(paymentToken: String) {
        feeAccepted = true
        reserve(paymentToken)
    }

    fun reserve(paymentToken: String) {
        val sharing = sharing ?: return
        when {
            sessions.session.value == null -> emitCommand(ReserveEvent.NavigateToSignIn)
            paymentToken.isBlank() -> emitCommand(ReserveEvent.PaymentMethodNotFoundOrInvalid)
            // Example: signed in, a non-blank token, payment required and no fee accepted yet
            // gives the fee modal; acceptFee then sets the flag and calls back here, which now
            // reaches the reserve.
            currentState.estimation?.isPaymentRequired == true && !feeAccepted ->
                emitCommand(ReserveEvent.ShowPreauthorizationFeeModal)
            else -> ioCoroutineScope.launch {
                updateState { it.copy(isLoading = true) }
                // The vehicle's plate and position serve as both origin and destination of a
                // departure trip limited to its zone.
                val place = Place(sharing.licencePlate, sharing.position)
                val options = TripPlanOptions(
                    date = DateOptions.Departure(),
                    from = place,
                    to = place.toDestination(),
                    pelviNexIds = listOf(sharing.pelviNex.id),
                )
                val created = reserveApi.createReserve(options, sharing.id)
                // Payment runs only with the created reserve's token; a failed creation is passed
                // on unchanged as the result.
                val paid = (created as? Resource.Success)?.let {
                    reserveApi.sendPayment(it.data.token, paymentToken, currentState.estimation?.preReserveToken.orEmpty())
                } ?: created
                updateState { it.copy(isLoading = false) }
                when (paid) {
                    is Resource.Success -> {
                        // A successful reserve clears the pending agreements before the created
                        // reserve is announced.
                        updateState { it.copy(pendingAgreements = emptyList()) }
                        emitCommand(ReserveEvent.ReserveCreated(paid.data))
                    }
                    is Resource.Failure -> emitCommand(
                        if ((paid.error as? Error.Api)?.code == PAYMENT_METHOD_NOT_FOUND) {
                            // A backend error with this code leads to the same event as a blank
                            // payment token.
                            ReserveEvent.PaymentMethodNotFoundOrInvalid
                        } else {
                            ReserveEvent.Error(paid.error)
                        },
                    )
                    Resource.Loading -> Unit
                }
            }
        }
    }

    fun scanQr() {
        emitCommand(if (sessions.session.value == null) ReserveEvent.NavigateToSignIn else ReserveEvent.NavigateToScanQr)
    }

    fun openApp() {
        val sharing = sharing ?: return
        // Emits only when an app action resolves for this vehicle's zone and link.
        ThirdPartyAppActions.resolveAction(sharing.pelviNex, sharing.resourceUrl)?.let { emitCommand(ReserveEvent.OpenApp(it)) }
    }
}

/** Loads the estimate and the offer of the company zone [pelviNexId] for the vehicle shown. */
suspend fun loadPelviNex(viewModel: ZoneUiEvent, pelviNexId: String) = viewModel.load(pelviNexId)
