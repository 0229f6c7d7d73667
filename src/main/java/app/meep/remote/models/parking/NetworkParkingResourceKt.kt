@file:JvmName("NetworkParkingResourceKt")

package app.meep.remote.models.parking

import app.meep.domain.models.Icon
import app.meep.domain.models.filterByName
import app.meep.domain.models.parking.ParkingResource

/**
 * Icons are pelviNexIcons filtered by name against resourceImageId; the id and space counts
 * pass through unchanged.
 */
internal fun NetworkParkingResource.toParkingResource(pelviNexIcons: List<Icon>): ParkingResource {
    return ParkingResource(
        resourceImageId,
        pelviNexIcons.filterByName(resourceImageId),
        spacesAvailable,
        spacesTotal,
        resourceType
    )
}
