/*
 * Turns a numeric index into the item at that position, then returns the mapper's label for that
 * item.
 */
package app.meep.homesearch

import app.booking.flow.ItemLabelMapper

class IndexedItemMapper(
    private val mapper: ItemLabelMapper,
    private val items: ArrayList<Any>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val int = (index as Number).toInt()
        val item = items[int]
        return mapper.invoke(item)
    }
}
