package zones

import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import kotlinx.coroutines.flow.FlowCollector

/**
 * Asks [repository] for the resources between [lowerLeft] and [upperRight] at [zoom] and emits [Resource.Loading],
 * then the set of those that belong to the company zone [pelviNexId] (or the failure).
 */
class ZoneSearchRequest(
    private val repository: MapResourcesRepository,
    private val pelviNexId: String,
    private val lowerLeft: Coordinate,
    private val upperRight: Coordinate,
    private val zoom: Float,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(Resource.Loading)
        val answer = when (val result = repository.getResources(CoordinateBounds(lowerLeft, upperRight), zoom, emptySet())) {
            is Resource.Success -> Resource.Success(result.data.resources.filterTo(LinkedHashSet()) { it.pelviNexId() == pelviNexId })
            else -> result
        }
        collector.emit(answer)
    }

    private fun MeepResource.pelviNexId(): String? = when (this) {
        is MeepResource.Cluster -> pelviNex.id
        is MeepResource.Item.Single -> pelviNex.id
        is MeepResource.Item.Group -> resources.firstOrNull()?.pelviNex?.id
    }
}
