package app.booking.flow

import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import zones.ZoneSearchRequest

/**
 * Maps the bounds visible on the map to the flow of zones inside them and emits it into the collector.
 *
 * param viewModel the map viewModel
 */
internal class ZoneBoundsCollector(private val viewModel: MapViewModel) : suspend (FlowCollector<Any?>, CoordinateBoundsWithZoom) -> Unit {

    /**
     * When new bounds are emitted, the zones inside them are requested and their flow is emitted.
     *
     * param boundsValue the bounds inside the screen for the current view
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, boundsValue: CoordinateBoundsWithZoom) {
        // Bounds and zoom are passed unchanged to the zone request.
        val (bounds, zoom) = boundsValue
        val maxCoordinate = bounds.upperRight
        val minCoordinate = bounds.lowerLeft

        // The company zone id from the string resources scopes the zone search.
        val factor = viewModel.stringResources.getPelviNexId()
        val zoneName = ZoneSearchRequest(
            repository = viewModel.zoneRepository,
            pelviNexId = factor,
            lowerLeft = minCoordinate,
            upperRight = maxCoordinate,
            zoom = zoom,
        )
        // emitAll suspends until the zone flow completes, forwarding each of its values to the
        // collector.
        collector.emitAll(flow(zoneName))
    }
}
