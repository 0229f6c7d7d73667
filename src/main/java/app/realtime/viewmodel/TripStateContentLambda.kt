/*
 * Maps the current TripState to at most one confirmation dialog: each branch reads a title, a
 * message and button texts from string resources or from the state's error, then hands
 * Dialogs.ConfirmationDialog handlers for dismiss request, confirm and dismiss. These handlers and
 * TripStateContentLambda share the MutableState `state`. ClearSnackbarLambda,
 * DismissSnackbarLambda and ConfirmCancelLambda write ReserveOnlyConfirmation to it. That state
 * takes the empty branch, so the dialog goes away on the next call.
 */
package app.realtime.viewmodel

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import analytics.Analytics
import android.content.Context
import app.meep.common.models.locale.getCurrentLocale
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import callbacks.TripCallbacks
import dialog.Dialogs
import kotlin.jvm.internal.Ref
import app.errors.ErrorMessages

/** Shows the dialog that belongs to the current [TripState]; the hidden state shows nothing. */
class TripStateContentLambda(
    val context: Context,
    val callbacks: TripCallbacks,
    val state: MutableState<TripState>,
    val viewModel: ReserveViewModel,
    val analytics: Analytics,
    val intRef: Ref.IntRef,
    val pelviNexIdRef: Ref.ObjectRef<PelviNexId>,
    val transportModeRef: Ref.ObjectRef<TransportMode>
) {

    /**
     * Each branch remembers the dialog's handlers that capture only `state` (and `callbacks`), and
     * builds the others on every call.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetState: TripState) {
        if (targetState is TripState.Loading) {
            val title = stringResource(2131952760)
            // Loading carries an error, and ErrorMessages turns it into the body text with the
            // context; only ReservationBlock does the same.
            val message = ErrorMessages.getMessage(targetState.error, context)
            val confirmText = stringResource(2131953069)
            val dismissText = stringResource(2131951880)
            // Loading is the only branch whose dismiss lambdas are rebuilt when
            // `callbacks` changes, because they capture it. The other branches' remembered
            // lambdas capture only `state` and are built once.
            val onDismissRequest = remember(callbacks) {
                LoadingDismissRequestLambda(callbacks, state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // Holds the view model, so it is built anew on each call rather than remembered.
            val onConfirm = LoadingConfirmLambda(viewModel, state)
            val onDismiss = remember(callbacks) {
                LoadingDismissLambda(callbacks, state)
            }
            val onDismissAction = onDismiss as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction
            )
        } else if (targetState is TripState.RunningTrip) {
            val title = stringResource(2131952990)
            val message = stringResource(2131952987)
            val confirmText = stringResource(2131952988)
            val dismissText = stringResource(2131952989)
            val onDismissRequest = remember {
                RunningTripDismissRequestLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // Captures targetState, so it is rebuilt on each call; a remembered one would keep the
            // RunningTrip from the first composition.
            val onConfirm = RunningTripConfirmLambda(viewModel, targetState, state)
            val onDismiss = remember {
                // Dismiss reuses ClearSnackbarLambda, which only writes ReserveOnlyConfirmation
                // and so just closes the dialog.
                ClearSnackbarLambda(state)
            }
            val onDismissAction = onDismiss as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction
            )
        } else if (targetState is TripState.ReviewOnly) {
            val wasStartedByCurrentUser = targetState.wasStartedByCurrentUser
            // Title and both button texts each pick one of two resources by
            // wasStartedByCurrentUser; when it is false, message is null and the dialog has no
            // body.
            val title = stringResource(if (wasStartedByCurrentUser) 2131952994 else 2131951989)
            // Read in both cases but shown only when the current user started the trip.
            val startedMessage = stringResource(2131952991)
            val message = if (!wasStartedByCurrentUser) null else startedMessage
            val confirmText = stringResource(if (wasStartedByCurrentUser) 2131952992 else 2131953516)
            val dismissText = stringResource(if (wasStartedByCurrentUser) 2131952993 else 2131952712)
            val onDismissRequest = remember {
                DismissSnackbarLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // ConfirmCancelLambda reads intRef, pelviNexIdRef and transportModeRef at click time,
            // so values written to them after this call still reach the logged event.
            val onConfirm = ConfirmCancelLambda(analytics, intRef, pelviNexIdRef, transportModeRef, viewModel, state)
            // The dismiss handler is built inline on every call and gets the same analytics and
            // refs as confirm.
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirm,
                ReviewOnlyDismissLambda(analytics, intRef, pelviNexIdRef, transportModeRef, state)
            )
        } else if (targetState is TripState.Cancelled) {
            // Cancelled has only a confirm button: both the dismiss text and the dismiss handler
            // passed below are null.
            val title = stringResource(2131953013)
            val message = stringResource(2131953012)
            val confirmText = stringResource(2131953454)
            val onDismissRequest = remember {
                CancelledDismissRequestLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            val onConfirm = remember {
                CancelledConfirmLambda(state)
            }
            val onConfirmAction = onConfirm as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, null,
                onDismissRequestAction, onConfirmAction, null
            )
        } else if (targetState is TripState.ReservationBlock) {
            val title = stringResource(2131953250)
            // As in Loading, the body comes from the state's error, not from a fixed resource.
            val message = ErrorMessages.getMessage(targetState.error, context)
            val confirmText = stringResource(2131951988)
            val dismissText = stringResource(2131951880)
            val onDismissRequest = remember {
                ReservationBlockDismissRequestLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // Needs the view model, so it is not remembered.
            val onConfirm = ReservationBlockConfirmLambda(viewModel, state)
            val onDismiss = remember {
                ReservationBlockDismissLambda(state)
            }
            val onDismissAction = onDismiss as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction
            )
        } else if (targetState is TripState.IAmHere) {
            // All three IAmHere handlers capture only state, so each is remembered and kept across
            // recompositions.
            val title = stringResource(2131953425)
            val message = stringResource(2131953424)
            val confirmText = stringResource(2131952728)
            val dismissText = stringResource(2131951880)
            val onDismissRequest = remember {
                IAmHereDismissRequestLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            val onConfirm = remember {
                IAmHereConfirmLambda(state)
            }
            val onConfirmAction = onConfirm as () -> Unit
            val onDismiss = remember {
                IAmHereDismissLambda(state)
            }
            val onDismissAction = onDismiss as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirmAction, onDismissAction
            )
        } else if (targetState is TripState.PayFirst) {
            val title = stringResource(2131953098)
            val currentLocale = getCurrentLocale()
            val fee = targetState.fee
            // The fee is formatted to two decimals in the current locale and fills the message's
            // format argument; null counts as 0.0. E.g. 12.5 gives "12.50" under an English
            // locale, "12,50" under Spanish, and null gives "0.00".
            val message = stringResource(
                2131953095,
                *arrayOf<Any>(String.format(currentLocale, "%.2f", fee ?: 0.0)),
            )
            val confirmText = stringResource(2131953096)
            val dismissText = stringResource(2131953097)
            val onDismissRequest = remember {
                PayFirstDismissRequestLambda(state)
            }
            val onDismissRequestAction = onDismissRequest as () -> Unit
            // Gets the PayFirst state itself and no `state`, so it is rebuilt on each call to
            // carry the current fee state.
            val onConfirm = PayFirstConfirmLambda(viewModel, targetState)
            val onDismiss = remember {
                PayFirstDismissLambda(state)
            }
            val onDismissAction = onDismiss as () -> Unit
            Dialogs.ConfirmationDialog(
                title, message, confirmText, dismissText,
                onDismissRequestAction, onConfirm, onDismissAction
            )
        } else if (targetState is TripState.ReserveOnlyConfirmation) {
        } else {
            // Any other state also renders nothing.
        }
    }
}
