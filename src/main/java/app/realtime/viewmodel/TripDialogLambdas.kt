package app.realtime.viewmodel

import analytics.Analytics
import analytics.DismissCancelEvent
import androidx.compose.runtime.MutableState
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import callbacks.TripCallbacks
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// The buttons of TripStateContentLambda's dialogs that only close the dialog.
typealias RunningTripDismissRequestLambda = DismissSnackbarLambda
typealias CancelledDismissRequestLambda = DismissSnackbarLambda
typealias CancelledConfirmLambda = ClearSnackbarLambda
typealias ReservationBlockDismissRequestLambda = DismissSnackbarLambda
typealias ReservationBlockDismissLambda = ClearSnackbarLambda
typealias IAmHereDismissRequestLambda = DismissSnackbarLambda
typealias IAmHereConfirmLambda = ClearSnackbarLambda
typealias IAmHereDismissLambda = ClearSnackbarLambda
typealias PayFirstDismissRequestLambda = DismissSnackbarLambda
typealias PayFirstDismissLambda = ClearSnackbarLambda
typealias LoadingDismissRequestLambda = LoadingDismissLambda

/** "Keep waiting": closes the dialog and tells the screen. */
class LoadingDismissLambda(val callbacks: TripCallbacks, val state: MutableState<TripState>) : Function0<Unit> {
    override fun invoke() {
        state.value = TripState.ReserveOnlyConfirmation
        callbacks.onKeepWaiting()
    }
}

/** "Stop request": cancels the reserve's trip and closes the dialog. */
class LoadingConfirmLambda(val viewModel: ReserveViewModel, val state: MutableState<TripState>) : Function0<Unit> {
    override fun invoke() {
        viewModel.ioCoroutineScope.launch { LoadOnStartCoroutine(viewModel) }
        state.value = TripState.ReserveOnlyConfirmation
    }
}

/** Cancels the trip under way and closes the dialog, if it still shows [targetState]. */
class RunningTripConfirmLambda(
    val viewModel: ReserveViewModel,
    val targetState: TripState,
    val state: MutableState<TripState>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.ioCoroutineScope.launch { LoadOnStartCoroutine(viewModel) }
        if (state.value == targetState) state.value = TripState.ReserveOnlyConfirmation
    }
}

/** Keeps the trip: reports it with the same leg, zone and mode as [ConfirmCancelLambda], and closes the dialog. */
class ReviewOnlyDismissLambda(
    val analytics: Analytics,
    val intRef: Ref.IntRef,
    val pelviNexIdRef: Ref.ObjectRef<PelviNexId>,
    val transportModeRef: Ref.ObjectRef<TransportMode>,
    val state: MutableState<TripState>
) : Function0<Unit> {
    override fun invoke() {
        analytics.track(DismissCancelEvent(intRef.element, pelviNexIdRef.element, transportModeRef.element))
        state.value = TripState.ReserveOnlyConfirmation
    }
}

/** Reads the reserve again and closes the dialog. */
class ReservationBlockConfirmLambda(val viewModel: ReserveViewModel, val state: MutableState<TripState>) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshTripStatus()
        state.value = TripState.ReserveOnlyConfirmation
    }
}

/** Pays the reserve (the fee of [targetState]) with the user's default payment method. */
class PayFirstConfirmLambda(val viewModel: ReserveViewModel, val targetState: TripState.PayFirst) : Function0<Unit> {
    override fun invoke() = viewModel.payFirst()
}
