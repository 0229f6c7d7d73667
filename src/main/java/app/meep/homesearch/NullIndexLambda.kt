/*
 * Reads the item at the given index, so an out-of-range index throws, then returns null.
 */
package app.meep.homesearch

class NullIndexLambda(
    private val nullLambda: NullLambda,
    private val items: ArrayList<Any>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val int = (index as Number).toInt()
        items[int]
        return nullLambda.invoke(null)
    }
}
