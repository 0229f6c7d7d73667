/*
 * Shows an alert for each ended state of the trip and nothing for any other state. In both alerts,
 * confirming and dismissing do the same thing: they report a trip status to tripStatusCallback.
 * That status is the one carried by Completed, or, for Cancelled, the last status held in
 * tripState. Most of the other parameters are not read here.
 */
package pelvinex.legreserve

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.meep.R
import app.ui.components.MapCommand
import app.ui.dialog.Alert
import app.ui.trip.TripStatusCallback
import form.FormState
import kotlinx.coroutines.CoroutineScope
import trip.TripViewModel

/** What the leg's screen shows once its trip has ended: the dialog that closes it. */
@Composable
fun ScooterRealtimeScreenContent(
    state: ReserveDialogState,
    appScope: CoroutineScope,
    snackbarsHostState: FormState,
    tripStatusCallback: TripStatusCallback?,
    elapsedTime: State<MapCommand>,
    lockCode: String?,
    viewModel: TripViewModel,
    tripState: State<ReserveUiState2>,
    screenState: MutableState<ReserveDialogState>,
    isActionInProgress: MutableState<Boolean>,
) {
    // Read at each composition. Cancelled carries no status of its own, so this one is reported;
    // when it is null, closing that alert reports nothing.
    val lastStatus = tripState.value.tripStatusWithActions?.tripStatus
    when (state) {
        ReserveDialogState.Default -> Unit
        is ReserveDialogState.Completed -> Alert(
            title = stringResource(R.string.reservation_completed_title),
            message = stringResource(R.string.reservation_completed_message),
            confirm = stringResource(R.string.ok),
            onConfirm = { tripStatusCallback?.invoke(state.tripStatus) },
            onDismiss = { tripStatusCallback?.invoke(state.tripStatus) },
        )
        // Confirm and dismiss share one action, so a tap outside the alert settles it the same way
        // as OK does.
        ReserveDialogState.Cancelled -> Alert(
            title = stringResource(R.string.csp_reserve_main_state_cancelled_title),
            message = stringResource(R.string.reservation_cancelled_message),
            confirm = stringResource(R.string.ok),
            onConfirm = { lastStatus?.let { tripStatusCallback?.invoke(it) } },
            onDismiss = { lastStatus?.let { tripStatusCallback?.invoke(it) } },
        )
        else -> Unit
    }
}
