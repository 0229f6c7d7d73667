/*
 * Click handler that turns one inner resource of a bicycle-sharing item into a sharing resource
 * and passes it on.
 */
package kd

import app.meep.domain.models.MeepResource
import app.meep.domain.models.parking.InnerResource
import app.meep.domain.models.parking.toSharingResource
import app.home.ItemReferenceFunction

class SharingResourceLambda(
    val onSharingSelected: ItemReferenceFunction,
    val innerResource: InnerResource,
    val sharing: MeepResource.Item.Single.VehicleSharing.BicycleSharing
) : () -> Unit {

    override fun invoke() {
        // Conversion runs at each tap, not at construction.
        val resource = innerResource.toSharingResource(sharing)
        onSharingSelected.invoke(resource)
    }
}
