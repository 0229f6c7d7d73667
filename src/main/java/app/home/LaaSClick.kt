/*
 * Binds one GeneralServicesLaaS item to the shared resource-click callback, giving a no-argument
 * handler for click sites.
 */
package app.home

import app.meep.domain.models.MeepResource

/**
 * Passes [generalServices] to [onResourceClick].
 */
class LaaSClick(
    private val onResourceClick: (MeepResource.Item) -> Unit,
    private val generalServices: MeepResource.Item.Single.GeneralServicesLaaS
) : () -> Unit {
    override fun invoke() {
        onResourceClick(generalServices)
    }
}
