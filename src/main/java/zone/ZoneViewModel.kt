package zone

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.Estimation
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place
import app.meep.domain.models.TripPlanOptions
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.tripplanOptions.toDestination
import app.meep.reserve.ReserveApi
import base.BaseStateViewModel
import estimation.EstimationState
import fare.FareEstimator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Whether the company zone of the selected vehicle is ready to book in. */
sealed interface CompanyZoneState {
    data object Loading : CompanyZoneState

    data class Error(val error: app.meep.domain.common.state.Error) : CompanyZoneState
}

/** The company zone [pelviNex] answered with an estimate: the vehicle can be booked. */
data class Loaded(val pelviNex: PelviNex, val estimation: Estimation) : CompanyZoneState

data class ZoneUiState(
    val pelviNexState: CompanyZoneState = CompanyZoneState.Loading,
    val isBooking: Boolean = false,
)

/** One-shot outcomes of booking a shared vehicle, for the sheet to show or follow. */
sealed interface SharingEffect {
    data class Booked(val reserve: Reserve) : SharingEffect

    data object PaymentMethodNotFound : SharingEffect

    data class Failed(val error: Error) : SharingEffect
}

/**
 * The sheet of a shared vehicle (a bicycle station): the estimate of riding it from its company
 * zone, and booking it with the payment method chosen.
 */
class ZoneViewModel(
    private val fareEstimator: FareEstimator,
    private val reserveApi: ReserveApi,
) : BaseStateViewModel<ZoneUiState, SharingEffect>(initialState = ZoneUiState()) {

    private val mutableEstimationState = MutableStateFlow(EstimationState())
    val estimationState: StateFlow<EstimationState> = mutableEstimationState.asStateFlow()

    private var loadJob: Job? = null

    /** Asks for the estimate of [sharing]; a later selection cancels an earlier one still running. */
    fun onSharingSelected(sharing: MeepResource.Item.Single.VehicleSharing) {
        loadJob?.cancel()
        updateState { it.copy(pelviNexState = CompanyZoneState.Loading) }
        mutableEstimationState.value = EstimationState(isLoading = true)
        loadJob = ioCoroutineScope.launch {
            val answer = fareEstimator.estimate(sharing.position, sharing.pelviNex.id, sharing.id)
            val zoneState = when (answer) {
                is Resource.Success -> Loaded(sharing.pelviNex, answer.data)
                is Resource.Failure -> CompanyZoneState.Error(answer.error)
                Resource.Loading -> CompanyZoneState.Loading
            }
            mutableEstimationState.value = EstimationState((answer as? Resource.Success)?.data)
            updateState { it.copy(pelviNexState = zoneState) }
        }
    }

    /** Books [sharing] and pays it with [paymentMethodToken]; an empty token asks for a payment method. */
    fun book(sharing: MeepResource.Item.Single.VehicleSharing, paymentMethodToken: String) {
        val loaded = currentState.pelviNexState as? Loaded ?: return
        if (paymentMethodToken.isBlank()) {
            emitCommand(SharingEffect.PaymentMethodNotFound)
            return
        }
        updateState { it.copy(isBooking = true) }
        ioCoroutineScope.launch {
            val place = Place("", sharing.position)
            val options = TripPlanOptions(
                date = DateOptions.Departure(),
                from = place,
                to = place.toDestination(),
                pelviNexIds = listOf(loaded.pelviNex.id),
            )
            val created = reserveApi.createReserve(options, sharing.id)
            val paid = (created as? Resource.Success)?.let {
                reserveApi.sendPayment(it.data.token, paymentMethodToken, loaded.estimation.preReserveToken)
            } ?: created
            updateState { it.copy(isBooking = false) }
            when (paid) {
                is Resource.Success -> emitCommand(SharingEffect.Booked(paid.data))
                is Resource.Failure -> emitCommand(SharingEffect.Failed(paid.error))
                Resource.Loading -> Unit
            }
        }
    }
}
