/*
 * Translates each ReserveEvent into either a change of the shared SelectedPlaceState or a call to
 * one of the injected handlers. The when covers every case of the sealed interface, so a new event
 * needs a new branch here. Error, missing payment method and preauthorization-fee outcomes go
 * through uiState; the other outcomes go through the callbacks.
 */
package reserve.flow

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.R
import app.errors.ErrorMessages
import app.location.UserLocationProvider
import app.meep.domain.models.MeepResource
import app.meep.domain.models.reserve.getPelviNexLegReserveNotNull
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.UnlockHandler
import app.navigation.screens.VehicleStatusHandler

class ReserveEventHandler(
    private val context: Context,
    private val onOpenApp: UserLocationProvider,
    private val onStartReserve: VehicleStatusHandler,
    private val sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    private val onSignIn: OpenMapHandler,
    private val uiState: MutableState<SelectedPlaceState>,
    private val onTokenReady: UnlockHandler,
    private val reserveList: MutableState<List<*>>,
) {
    suspend fun invoke(event: ReserveEvent) {
        when (event) {
            is ReserveEvent.Error -> {
                // The message is resolved from the error via context, while the solution text is
                // one fixed string resource used for every error.
                val message = ErrorMessages.getMessage(event.error, context)
                val solution = context.getString(R.string.reserve_error_solution)
                uiState.value = SelectedPlaceState.ErrorDialog(message, solution)
            }
            is ReserveEvent.OpenApp -> {
                onOpenApp(event.openApp)
            }
            is ReserveEvent.ReserveCreated -> {
                // If no pelviNex leg reserve is returned, the lambda is skipped and no token is
                // passed on.
                getPelviNexLegReserveNotNull(event.reserve)?.let { reserve ->
                    onTokenReady(reserve.token)
                }
            }
            ReserveEvent.NavigateToScanQr -> {
                // Passes the licence plate's length, not the plate itself, together with the
                // current reserveList snapshot.
                onStartReserve(
                    sharing.licencePlate.length,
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
