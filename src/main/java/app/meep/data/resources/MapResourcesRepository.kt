package app.meep.data.resources

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResources
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportType

/**
 * The resources the home map shows.
 */
interface MapResourcesRepository {
    /**
     * The resources inside [bounds] of the company zones whose transport type is in [filters] (all of
     * them when [filters] is empty); at low [zoom] the backend gives clusters.
     */
    suspend fun getResources(
        bounds: CoordinateBounds,
        zoom: Float,
        filters: Set<TransportType>,
    ): Resource<Error, MeepResources>

    /** The transport types the company zones offer, to filter the map by. */
    suspend fun getTransportTypes(): Resource<Error, Set<TransportType>>

    /** The first active company zone of [type]; null when none is, or the zones could not be loaded. */
    suspend fun getCompanyZone(type: TransportType): PelviNex?
}
