/*
 * Streams reserve status for the view model's current leg reserve token into a collector. The
 * polled status source is combined with the reserve action source and the token into a flow body.
 * That body is then wrapped with the flow builder and filtered so that consecutive equal statuses
 * are dropped.
 */
package pelvinex.legreserve

import pelvinex.data.FeedbackActionInnerLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import trip.TripViewModel
import trips.pollStatus

/*
Emits the reserve status flow built for the current company zone leg reserve token.
*/
internal class ReserveTokenWaitLambda(private val viewModel: TripViewModel) {

    suspend fun invoke(flowCollector: FlowCollector<Any?>, value: Unit) {
        val dynamicState = viewModel.reserveActionSource
        // The token is read once per invoke, so a later token change needs a new invoke to take
        // effect.
        val legReserveToken = viewModel.pelviNexLegReserveToken

        val reserveFlow = FeedbackActionInnerLambda(
            dynamicState.dataSource.pollStatus(15000L, legReserveToken),
            dynamicState,
            legReserveToken,
        )
        // emitAll suspends until the inner flow completes, so invoke does not return while status
        // values are still being emitted.
        flowCollector.emitAll(
            flow(reserveFlow).distinctUntilChanged(),
        )
    }
}
