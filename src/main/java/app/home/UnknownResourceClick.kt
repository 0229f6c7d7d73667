/*
 * Binds one Unknown single item to the shared resource-click callback as a no-argument click
 * handler.
 */
package app.home

import app.meep.domain.models.MeepResource

/**
 * Passes [resource] to [onResourceClick].
 */
class UnknownResourceClick(
    private val onResourceClick: (MeepResource.Item) -> Unit,
    private val resource: MeepResource.Item.Single.Unknown
) : () -> Unit {
    override fun invoke() {
        onResourceClick(resource)
    }
}
