/*
 * Maps an index to the mapper's result for the item there; indexes outside items throw.
 */
package app.booking.flow

internal class ListItemLambda2(private val transform: ItemLabelMapper, private val items: ArrayList<*>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        val item = items[it]
        return transform(item)
    }
}
