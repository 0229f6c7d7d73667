package data

import zone.ZoneRepository

/** Tells whether the user's zone changed since the payment methods were last shown. */
class AlertsState(private val zones: ZoneRepository) {
    @Volatile
    private var lastZoneId: String? = null

    /** True where a zone was seen before and the current one is another; the first check only records it. */
    fun check(): Boolean {
        val current = zones.currentZone?.id ?: return false
        val last = lastZoneId
        lastZoneId = current
        return last != null && last != current
    }
}
