package stops

import app.meep.data.resources.MapResourcesRepository
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A transit stop as the map knows it: the backend's stop, found among the map's resources at its place. */
class StopRepository(private val transit: TransitRepository, private val mapResources: MapResourcesRepository) {

    /** Loading, then the stop of [pelviNexId] with [stopId] as a map resource, or why it can't be had. */
    fun observeStop(pelviNexId: String, stopId: String): Flow<Resource<Error, MeepResource>> = flow {
        emit(Resource.Loading)
        val stop = when (val result = transit.stop(stopId)) {
            is Resource.Success -> result.data
            is Resource.Failure -> return@flow emit(result)
            Resource.Loading -> return@flow
        }
        val around = CoordinateBounds(
            Coordinate(stop.lat - STOP_BOX, stop.lon - STOP_BOX),
            Coordinate(stop.lat + STOP_BOX, stop.lon + STOP_BOX),
        )
        when (val found = mapResources.getResources(around, 16f, emptySet())) {
            is Resource.Success -> found.data.resources
                .flatMap { if (it is MeepResource.Item.Group) it.resources else listOf(it) }
                .firstOrNull { it is MeepResource.Item.Single && it.id == stopId && it.pelviNex.id == pelviNexId }
                ?.let { emit(Resource.Success(it)) } ?: emit(Resource.Failure(Error.NotFound))
            is Resource.Failure -> emit(found)
            Resource.Loading -> Unit
        }
    }

    private companion object {
        /** Half the side of the box looked up around a stop, in degrees. */
        const val STOP_BOX = 0.001
    }
}
