package zones

import zone.ZoneRepository

/** The ids of the zones a reserve is made in: the zone the user is in, once found. */
class ZonesRepository(private val zones: ZoneRepository) {
    fun getZones(): List<String> = listOfNotNull(zones.currentZone?.id)
}
