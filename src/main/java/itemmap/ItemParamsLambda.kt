package itemmap

import app.meep.domain.models.MeepResource

/**
 * Supplies the item as the parameter of the screen's view model.
 */
class ItemParamsLambda(private val item: MeepResource.Item?) : () -> Any {
    /**
     * A null item is passed to Vl.b_2.b as is, with no default substituted.
     */
    override fun invoke(): Any = Vl.b_2.b(item)
}
