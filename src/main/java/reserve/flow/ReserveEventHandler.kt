package reserve.flow

import android.content.Context
import androidx.compose.runtime.MutableState
import app.error.ErrorMessages
import app.location.LocationProvider
import app.meep.domain.models.MeepResource
import app.meep.domain.models.reserve.getPelviNexLegReserveNotNull
import app.navigation.screens.LocationManagerProvider
import app.navigation.screens.OsVersionProvider
import app.navigation.screens.TokenReadyHandler

class ReserveEventHandler(
    private val context: Context,
    private val onOpenApp: LocationProvider,
    private val onStartReserve: OsVersionProvider,
    private val sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    private val onSignIn: LocationManagerProvider,
    private val uiState: MutableState<SelectedPlaceState>,
    private val onTokenReady: TokenReadyHandler,
    private val reserveList: MutableState<List<*>>,
) {
    /**
     * Maps each ReserveEvent to one UI action; the when covers the sealed interface exhaustively,
     * so a new event will not compile until handled here.
     */
    suspend fun invoke(event: ReserveEvent) {
        when (event) {
            is ReserveEvent.Error -> {
                val message = ErrorMessages.errorMessage(event.error, context)
                val solution = ErrorMessages.errorSolution(event.error, context)
                uiState.value = SelectedPlaceState.ErrorDialog(message, solution)
            }
            is ReserveEvent.OpenApp -> {
                onOpenApp(event.openApp)
            }
            is ReserveEvent.ReserveCreated -> {
                // Only a reserve with a company-zone leg yields a token; otherwise the event is
                // ignored.
                getPelviNexLegReserveNotNull(event.reserve)?.let { reserve ->
                    onTokenReady(reserve.token)
                }
            }
            ReserveEvent.NavigateToScanQr -> {
                // Arguments come from the sharing and from the reserveList value current when the
                // event arrives.
                onStartReserve(
                    sharing.licensePlate.length,
                    sharing.position,
                    sharing.pelviNex.id,
                    reserveList.value,
                )
            }
            ReserveEvent.NavigateToSignIn -> onSignIn()
            ReserveEvent.PaymentMethodNotFoundOrInvalid ->
                uiState.value = SelectedPlaceState.PaymentMethodNotFound

            ReserveEvent.ShowPreauthorizationFeeModal ->
                uiState.value = SelectedPlaceState.PreauthorizationFee
        }
    }
}
