/*
 * Sends every value of the timeout flow for the current trip token into the given collector, and
 * suspends until that flow completes.
 */
package tripmap

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun LegReserveViewModel.withTimeoutCollector(
    collector: FlowCollector<Resource<Error, TripStatus>>,
    signal: Unit
) {
    // 15 s timeout
    collector.emitAll(this.pelviNexSource.timeoutFlow(15000L, this.tripToken))
}
