/*
 * Builds a string key for a resource item by joining id, position and transport mode. A group uses
 * the id and mode of its first member and the group's own position.
 */
package app.home

import app.meep.domain.models.MeepResource

object ResourceKeyMapper : (MeepResource.Item) -> String {
    override fun invoke(resource: MeepResource.Item): String {
        return when (resource) {
            is MeepResource.Item.Single -> {
                resource.id + resource.position + resource.transportMode
            }
            is MeepResource.Item.Group -> {
                // first() throws NoSuchElementException for a group with no resources.
                val transit = resource.resources.first()
                transit.id + resource.position + transit.transportMode
            }
        }
    }

}
