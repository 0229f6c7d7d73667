/*
 * Confirms the review dialog by logging a ConfirmCancelEvent, starting LoadOnStartCoroutine on the
 * view model's IO scope and closing the dialog.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.MutableState
import analytics.Analytics
import analytics.ConfirmCancelEvent
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ConfirmCancelLambda(
    val analytics: Analytics,
    val intRef: Ref.IntRef,
    val pelviNexIdRef: Ref.ObjectRef<PelviNexId>,
    val transportModeRef: Ref.ObjectRef<TransportMode>,
    val viewModel: ReserveViewModel,
    val state: MutableState<TripState>
) : Function0<Unit> {

    override fun invoke() {
        // The refs are read when the user clicks, not when the lambda is built, so later writes to
        // them reach the event.
        val event = ConfirmCancelEvent(intRef.element, pelviNexIdRef.element, transportModeRef.element)
        analytics.track(event)
        viewModel.ioCoroutineScope.launch { LoadOnStartCoroutine(viewModel) }
        state.value = TripState.ReserveOnlyConfirmation
    }
}
