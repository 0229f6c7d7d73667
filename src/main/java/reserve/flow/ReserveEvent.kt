/*
 * Closed set of outcomes a reservation flow can emit; ReserveEventHandler maps each one to a state
 * change or a callback.
 */
package reserve.flow

import app.meep.domain.models.reserve.Reserve
import thirdparty.ThirdPartyAppActions.ThirdPartyAppAction

sealed interface ReserveEvent {
    data object NavigateToSignIn : ReserveEvent

    data object NavigateToScanQr : ReserveEvent

    data class ReserveCreated(val reserve: Reserve) : ReserveEvent

    data class OpenApp(val openApp: ThirdPartyAppAction) : ReserveEvent

    data object ShowPreauthorizationFeeModal : ReserveEvent

    data object PaymentMethodNotFoundOrInvalid : ReserveEvent

    /**
     * Wraps the domain error; the handler turns it into an error dialog message.
     */
    data class Error(val error: app.meep.domain.common.state.Error) : ReserveEvent
}
