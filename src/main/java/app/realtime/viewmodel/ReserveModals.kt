package app.realtime.viewmodel

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import router.Router
import text.BodyText

/** The dialog over the reserve's screen, if any. */
sealed interface ModalState {
    data object Hidden : ModalState

    /** Asks before cancelling the trip of the reserve in [state]. */
    data class CancelReserve(val state: RealtimeState) : ModalState

    /** Asks before paying the reserve's [amount] with the user's default payment method. */
    data class PayFirst(val amount: String) : ModalState

    /** Asks before telling the vehicle waiting at the pickup point that the user is there. */
    data object IAmHere : ModalState
}

/** The static banner under the top bar: none, the time travelled, or the courtesy time left. */
sealed interface SnackbarState {
    data object Hidden : SnackbarState
    data class TravelTime(val startDate: OffsetDateTime) : SnackbarState
    data class CourtesyTime(val endDate: OffsetDateTime) : SnackbarState
}

@Composable
fun SnackbarContent(state: SnackbarState, viewModel: ReserveViewModel) {
    val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    when (state) {
        SnackbarState.Hidden -> Unit
        is SnackbarState.TravelTime -> BodyText(stringResource(R.string.reserve_detail_travel_time, time.format(state.startDate)))
        is SnackbarState.CourtesyTime -> BodyText(stringResource(R.string.reserve_detail_courtesy_time, time.format(state.endDate)))
    }
}

/**
 * Confirming a cancel records it and cancels the trip at the backend, confirming pay first pays, confirming
 * "I am here" tells the waiting vehicle; the dialog closes either way.
 */
@Composable
fun ModalContent(
    modal: ModalState,
    context: Context,
    router: Router,
    viewModel: ReserveViewModel,
    analyticsTracker: AnalyticsTracker,
    legIndex: Int,
    pelviNexId: PelviNexId?,
    transportMode: TransportMode,
    onDismiss: () -> Unit,
) {
    when (modal) {
        ModalState.Hidden -> Unit
        is ModalState.CancelReserve -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.reserve_detail_cancel_title)) },
            text = { Text(stringResource(R.string.reserve_detail_cancel_message)) },
            confirmButton = {
                TextButton(onClick = {
                    analyticsTracker.trackLegAction(legIndex, pelviNexId, transportMode)
                    viewModel.ioCoroutineScope.launch { LoadOnStartCoroutine(viewModel) }
                    onDismiss()
                }) { Text(stringResource(R.string.reserve_detail_cancel_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.reserve_detail_cancel_keep)) }
            },
        )
        is ModalState.PayFirst -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.reserve_detail_pay_first_title)) },
            text = { Text(stringResource(R.string.reserve_detail_pay_first_message, modal.amount)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.payFirst()
                    onDismiss()
                }) { Text(stringResource(R.string.reserve_detail_pay_first_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.reserve_detail_pay_first_later)) }
            },
        )
        ModalState.IAmHere -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.reserve_detail_i_am_here)) },
            text = { Text(stringResource(R.string.reserve_detail_i_am_here_message)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.iAmHere()
                    onDismiss()
                }) { Text(stringResource(R.string.sharing_error_accept)) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.on_demand_keep_waiting)) }
            },
        )
    }
}
