package app.realtime.viewmodel

// Forwards the received value together with the page index it was created for.
internal class MapPointClickHandler(
    private val index: Int,
    private val onPointClick: (Int, Int) -> Unit,
) : (Int) -> Unit {

    /**
     * The index is fixed at construction, so each page reports its own number.
     */
    override fun invoke(position: Int) {
        return this.onPointClick.invoke(this.index, position)
    }
}
