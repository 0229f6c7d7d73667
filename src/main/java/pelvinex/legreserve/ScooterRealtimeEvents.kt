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
    modalState: MutableState<ScooterRealtimeModalState>,
    elapsedTime: State<MapCommand>,
    screenState: MutableState<ScooterRealtimeScreenState>,
) {
    when (event) {
        is TripCommand.ShowUnlockCode ->
            snackbarsHostState.showNotice(context.getString(R.string.reservation_token_key, event.code))
        TripCommand.TripCancelled -> screenState.value = ScooterRealtimeScreenState.Cancelled
        is TripCommand.FinishRequested ->
            snackbarsHostState.showMessage(context.getString(R.string.reservation_finish_requested))
        is TripCommand.TripCompleted -> {
            modalState.value = ScooterRealtimeModalState.None
            screenState.value = ScooterRealtimeScreenState.Completed(event.tripStatus)
        }
        is TripCommand.OperationAreaChanged -> if (event.event == OperationAreaEvent.Outside) {
            snackbarsHostState.showMessage(context.getString(R.string.reservation_outside_operation_area))
        }
        is TripCommand.ActionFailed -> snackbarsHostState.showError(context, event.error.message)
    }
    stateCallback?.invoke(screenState.value::class.java.simpleName)
}
