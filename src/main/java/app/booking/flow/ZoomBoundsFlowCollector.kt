package app.booking.flow

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.flow.FlowCollector

/**
 * currentState is read on every emission, so the filter follows state changes during collection.
 */
public class ZoomBoundsFlowCollector constructor(
    private val collector: FlowCollector<CoordinateBoundsWithZoom>,
    private val viewModel: SearchViewModel,
) : FlowCollector<CoordinateBoundsWithZoom> {

    /**
     * Filtered values are skipped, and nothing is emitted in their place.
     */
    public override suspend fun emit(zoom: CoordinateBoundsWithZoom) {
        // Drops bounds with an empty corner and bounds arriving while a search result is shown.
        if (zoom.bounds.lowerLeft != Coordinate.empty &&
            zoom.bounds.upperRight != Coordinate.empty &&
            viewModel.currentState !is MapUiState.SearchResult
        ) { collector.emit(zoom) }
    }
}
