/*
 * Animates the map camera to a single resource's position with the value 16.0f, but only when the
 * resource is non-null, its position is not Coordinate.empty and isVisible is true.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.map.controller.MapController

suspend fun CenterOnResource(
    resource: MeepResource.Item.Single?,
    isVisible: MutableState<Boolean>,
    mapController: MutableState<MapController>
) {
    if (resource !=
        null && resource.position != Coordinate.empty &&
        isVisible.value
    ) {
        mapController.value.animateTo(resource.position, 16.0f)
    }
}
