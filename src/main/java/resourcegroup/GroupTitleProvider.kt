/*
 * Builds a new Koin parameter holder containing the group, which may be null, each time it is
 * invoked.
 */
package resourcegroup

import app.meep.domain.models.MeepResource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class GroupTitleProvider(
    private val group: MeepResource.Item.Group?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(group)
}
