package app.cache

import app.meep.domain.models.pelviNex.PelviNex

/**
 * A cache of company zones, kept in lists under a key.
 */
interface ZoneRepository {
    /** The zones under [k], or an empty list. */
    fun getZones(k: String): List<PelviNex>

    /** Replaces the zones under [k]. */
    fun setZones(k: String, zones: List<PelviNex>)

    /** Every cached zone whose id is in [ids]. */
    fun getZonesByIds(ids: List<String>): List<PelviNex>

    /** The cached zone with this [id], or null. */
    fun find(id: String): PelviNex?
}
