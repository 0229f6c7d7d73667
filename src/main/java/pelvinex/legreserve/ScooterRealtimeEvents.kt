/*
 * Applies the leg view model's TripCommands to the screen. Unlock codes, finish requests, leaving
 * the operation area and failed actions produce snackbars. A cancelled or completed trip changes
 * the dialog state. After each command, the name of the resulting screen state is reported through
 * stateCallback.
 */
package pelvinex.legreserve

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.map.controller.MapController
import app.meep.R
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ComposeStateHelper
import app.ui.components.MapCommand
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import form.FormState
import sessions.OperationAreaEvent
import trip.TripViewModel

/** Carries out one [TripCommand] of the leg's view model on the screen. */
@OptIn(ExperimentalPermissionsApi::class)
suspend fun handleScooterRealtimeEvent(
    event: TripCommand,
    snackbarsHostState: FormState,
    context: Context,
    actionCallback: ActionCallback?,
    stateCallback: ComposeStateHelper?,
    viewModel: TripViewModel,
    locationPermissionsState: MultiplePermissionsState,
    cameraState: State<MapController>,
    modalState: MutableState<ReserveUiState>,
    elapsedTime: State<MapCommand>,
    screenState: MutableState<ReserveDialogState>,
) {
    when (event) {
        is TripCommand.ShowUnlockCode ->
            snackbarsHostState.showNotice(context.getString(R.string.reservation_token_key, event.code))
        TripCommand.TripCancelled -> screenState.value = ReserveDialogState.Cancelled
        is TripCommand.FinishRequested ->
            snackbarsHostState.showMessage(context.getString(R.string.reservation_finish_requested))
        is TripCommand.TripCompleted -> {
            // A completed trip first resets modalState to idle, then opens the completed dialog
            // with the final status.
            SetIdleState(modalState)()
            screenState.value = ReserveDialogState.Completed(event.tripStatus)
        }
        is TripCommand.OperationAreaChanged -> if (event.event == OperationAreaEvent.Outside) {
            snackbarsHostState.showMessage(context.getString(R.string.reservation_outside_operation_area))
        }
        is TripCommand.ActionFailed -> snackbarsHostState.showError(context, event.error.message)
        else -> Unit
    }
    // This runs after every command, ignored ones included, so stateCallback gets the current
    // dialog state's name each time; a null callback skips it.
    stateCallback?.invoke(StateNameProvider.provide(screenState.value))
}
