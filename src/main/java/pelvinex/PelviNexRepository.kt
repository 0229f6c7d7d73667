package pelvinex

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource.Item.Single.VehicleSharing.BicycleSharing
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import app.network.mapping.toMeepResource
import geo.PolyUtil
import resourcemapping.ResourceMappingContext

/** A company zone's own data from the backend. */
class PelviNexRepository internal constructor(
    private val service: PelviNexService,
    private val polyUtil: PolyUtil,
) {
    /** The bicycle stations and free bicycles of the company zone [companyId]; empty for a zone of other vehicles. */
    suspend fun getBicycleSharing(companyId: String): Resource<Error, List<BicycleSharing>> = apiCall {
        val resources = service.getResources(companyId)
        val zone = service.getPelviNexes().firstOrNull { it.id == companyId }?.toPelviNex(polyUtil)
            ?: return@apiCall emptyList()
        resources.map { it.toMeepResource(zone, ResourceMappingContext(zone.icons)) }.filterIsInstance<BicycleSharing>()
    }
}
