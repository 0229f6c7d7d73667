package itemmap

import app.meep.domain.models.MeepResource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the item as the parameter of the screen's view model.
 */
class ItemParamsLambda(private val item: MeepResource.Item?) : () -> ParametersHolder {
    /**
     * A null item is passed as is, with no default substituted.
     */
    override fun invoke(): ParametersHolder = parametersOf(item)
}
