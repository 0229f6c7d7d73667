/*
 * Maps a list index to a lazy-list content type through the null key provider, so every zone
 * yields null; an index outside the list throws.
 */
package resourcegroup

import app.meep.domain.models.pelviNex.PelviNex

class IndexedNullContentType(
    private val nullKeyProvider: NullKeyProvider,
    private val zones: ArrayList<PelviNex>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val selectedZone = zones[index]
        return nullKeyProvider(selectedZone)
    }
}
