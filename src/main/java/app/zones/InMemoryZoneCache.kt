/*
 * Holds zones per key in memory. Each list is stored as a set, so duplicates drop while insertion
 * order stays.
 */
package app.zones

import app.cache.ZoneRepository
import app.meep.domain.models.pelviNex.PelviNex

class InMemoryZoneCache : ZoneRepository {
    val zonesByKey = LinkedHashMap<String, Set<PelviNex>>()
    override fun getZones(k: String): List<PelviNex> = (zonesByKey[k] ?: emptySet()).toList()
    override fun setZones(k: String, zones: List<PelviNex>) {
        zonesByKey[k] = zones.toSet()
    }
    /**
     * Searches the zones of every key, so a zone kept under two keys is returned twice.
     */
    override fun getZonesByIds(ids: List<String>): List<PelviNex> {
        return zonesByKey.values.flatten()
            .filter { it.id in ids }
    }
    override fun find(id: String): PelviNex? = zonesByKey.values.flatten().find { it.id == id }
}
