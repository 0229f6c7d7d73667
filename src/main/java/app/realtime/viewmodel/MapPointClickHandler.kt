package app.realtime.viewmodel

import i1.h_2

// Forwards the received value together with the page index it was created for.
internal class MapPointClickHandler(
    private val index: Int,
    private val onPointClick: (Int, h_2) -> Unit,
) : (h_2) -> Unit {

    /**
     * The index is fixed at construction, so each page reports its own number.
     */
    override fun invoke(position: h_2) {
        return this.onPointClick.invoke(this.index, position)
    }
}
