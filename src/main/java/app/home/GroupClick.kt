/*
 * Turns a resource-click callback into a no-argument click handler bound to one group.
 */
package app.home

import app.meep.domain.models.MeepResource

/**
 * Passes [group] to [onResourceClick].
 */
class GroupClick(
    private val onResourceClick: (MeepResource.Item) -> Unit,
    private val group: MeepResource.Item.Group
) : () -> Unit {
    override fun invoke() {
        onResourceClick(group)
    }
}
