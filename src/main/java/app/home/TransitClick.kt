/*
 * Binds one transit item to the shared resource-click callback as a no-argument click handler.
 */
package app.home

import app.meep.domain.models.MeepResource

/**
 * Passes [transit] to [onResourceClick].
 */
class TransitClick(
    private val onResourceClick: (MeepResource.Item) -> Unit,
    private val transit: MeepResource.Item.Single.Transit
) : () -> Unit {
    override fun invoke() {
        onResourceClick(transit)
    }
}
