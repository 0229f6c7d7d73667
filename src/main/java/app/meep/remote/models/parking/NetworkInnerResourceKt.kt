package app.meep.remote.models.parking

import app.meep.domain.models.filterByName
import app.meep.domain.models.parking.InnerResource
import app.meep.domain.models.pelviNex.toResourceType
import resourcemapping.ResourceMappingContext

/**
 * Icons are the context's icons whose name matches resourceImageId; counts pass through.
 */
fun NetworkParkingResource.toInnerResource(context: ResourceMappingContext): InnerResource =
    InnerResource(
        resourceImageId = resourceImageId,
        resourceIcons = context.icons.filterByName(resourceImageId),
        resourceType = resourceType.toResourceType(),
        spacesAvailable = spacesAvailable,
        spacesTotal = spacesTotal,
        licencePlate = licencePlate,
        batteryLevel = batteryLevel,
    )
