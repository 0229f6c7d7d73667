/*
 * Cold Flow over a StateFlow of map bounds: each collection routes every source value through a
 * ZoomBoundsFlowCollector, which decides what reaches the downstream collector.
 */
package app.booking.flow

import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow as Z_2

public class ZoomBoundsFlow(
    private val source: Z_2<CoordinateBoundsWithZoom>,
    private val viewModel: SearchViewModel,
) : Flow<CoordinateBoundsWithZoom> {
    override suspend fun collect(collector: FlowCollector<CoordinateBoundsWithZoom>) {
        val flow = source
        val outCollector = ZoomBoundsFlowCollector(collector, viewModel)
        // StateFlow collection never completes, so this call suspends until the collecting
        // coroutine is cancelled.
        flow.collect(outCollector)
    }
}
