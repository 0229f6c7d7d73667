/*
 * Turns a list index into a lazy-list key by reading the zone at that index and wrapping its id
 * with the zone id mapper; an index outside the list throws.
 */
package resourcegroup

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.PelviNexId

class IndexedZoneKeyMapper(
    private val zoneIdMapper: ZoneIdMapper,
    private val zones: ArrayList<PelviNex>,
) : (Int) -> PelviNexId {
    override fun invoke(index: Int): PelviNexId {
        val element = zones[index]
        return zoneIdMapper.invoke(element)
    }
}
