/*
 * Turns each TripCommand from the ViewModel into a UI side effect. Dialog, dismissal and error
 * commands set effectState, while parking and out-of-zone errors change sheetState. Map commands
 * touch mapState or the MapController, and message commands go through the FormState messenger.
 * The handler keeps no state of its own and writes only into MutableState holders owned by the
 * caller. Commands that match no branch fall through to the empty else.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState
import android.content.Context
import app.meep.domain.common.state.errorCodeOrNull
import app.meep.domain.models.exception.ApiErrorConstants
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import pelvinex.legreserve.tripmap.TripMapState
import form.FormState
import app.map.controller.MapController
import app.errors.ErrorMessages
import permissions.PermissionChecker
import app.ui.callbacks.ActionCallback
import app.ui.trip.TripStatusCallback
import trip.TripViewModel

/**
 * Executes a [TripCommand] emitted by the ViewModel.
 */
suspend fun TripCommandHandler(
    action: TripCommand,
    messenger: FormState,
    context: Context,
    onDismiss: ActionCallback,
    onTripStatus: TripStatusCallback,
    viewModel: TripViewModel,
    permissions: PermissionChecker,
    mapController: MutableState<MapController>,
    sheetState: MutableState<ReserveUiState>,
    mapState: MutableState<TripMapState>,
    effectState: MutableState<ReserveDialogState>
) {
    when (action) {
        is TripCommand.ShowDialogCommand -> {
            effectState.value = ReserveDialogState.ShowDialogEffect(action.dialog)
        }

        is TripCommand.CancelCommand -> {
            effectState.value = ReserveDialogState.NoneEffect
        }

        is TripCommand.DismissResultCommand -> {
            // Dismissal and errors both cancel the running trip job before the effect is set, so
            // that job sends no later updates after the effect.
            viewModel.tripJob?.cancel(null)
            effectState.value = ReserveDialogState.DismissEffect(action.result)
        }

        is TripCommand.ShowErrorCommand -> {
            viewModel.tripJob?.cancel(null)
            effectState.value = ReserveDialogState.ErrorEffect(action.error)
        }

        is TripCommand.EndTripCommand -> {
            // Ending a trip is gated in order. If the provider is unavailable, the end-trip effect
            // is shown. If permissions are missing, they are requested and the call returns
            // without ending the trip. Only when both checks pass is EndTrip performed.
            if (viewModel.commandSource.provider.isAvailable().not()) {
                effectState.value = ReserveDialogState.EndTripEffect
                return
            } else if (!permissions.isGranted()) {
                permissions.requestPermissions()
                return
            } else {
                viewModel.performAction(PelviNexLegReserveAction.EndTrip)
            }
        }

        is TripCommand.HideMapCommand -> {
            mapState.value.isVisible = false
        }

        is TripCommand.TripStatusCommand -> {
            onTripStatus(action.tripStatus)
        }

        is TripCommand.ShowParkingCommand -> {
            sheetState.value = ReserveUiState.SheetContent(action.flags, action.zone)
        }

        is TripCommand.RefreshCommand -> {
            onDismiss()
        }

        is TripCommand.ShowStatusCommand -> when (action.status) {
            // Only REFUNDED and NON_REFUNDED give feedback, and a non-refund is shown as an error
            // rather than a snackbar.
            TripStatusResult.REFUNDED -> messenger.showSnackbar(context.getString(R.string.service_reserve_trip_refunded))
            TripStatusResult.NON_REFUNDED -> messenger.showError(context.getString(R.string.service_reserve_trip_non_refunded))
            else -> {}
        }

        is TripCommand.ErrorCommand -> {
            val code = action.error.errorCodeOrNull()
            // An out-of-zone end-trip failure hides the sheet instead of showing a message. A null
            // error code falls through to the generic message.
            if (code == ApiErrorConstants.UNABLE_END_TRIP_OUT_OF_ZONE) {
                sheetState.value = ReserveUiState.SheetHidden
            } else {
                val msg = ErrorMessages.messageFor(action.error, context)
                messenger.showError(msg)
            }
        }

        is TripCommand.ShowToastCommand -> {
            messenger.showToast(context.getString(R.string.follow_trip))
        }

        is TripCommand.CenterCameraCommand -> {
            mapController.value.centerOn(action.position, 16.0f)
        }

        else -> {}
    }
}
