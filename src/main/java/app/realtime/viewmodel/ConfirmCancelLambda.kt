package app.realtime.viewmodel

import a0.u0_2
import analytics.Analytics
import analytics.ConfirmCancelEvent
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import kotlin.jvm.internal.Ref

class ConfirmCancelLambda(
    val analytics: Analytics,
    val intRef: Ref.IntRef,
    val pelviNexIdRef: Ref.ObjectRef<PelviNexId>,
    val transportModeRef: Ref.ObjectRef<TransportMode>,
    val viewModel: ReserveViewModel,
    val state: u0_2<TripState>
) : Function0<Unit> {

    override fun invoke() {
        // The refs are read when invoked, so values assigned after construction are the ones
        // reported.
        val event = ConfirmCancelEvent(intRef.element, pelviNexIdRef.element, transportModeRef.element)
        analytics.track(event)
        // Analytics is tracked first, then the cancellation work starts, and the dialog is closed
        // last.
        ql.h_2.b(viewModel.ioCoroutineScope, null, null, ConfirmCancelCoroutine(viewModel, null), 3)
        state.value = TripState.ReserveOnlyConfirmation
    }
}
