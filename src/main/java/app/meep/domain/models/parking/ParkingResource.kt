package app.meep.domain.models.parking

import app.meep.domain.models.Icon

/**
 * Equal only when every field matches, with icons compared one by one in order.
 */
data class ParkingResource(
    val resourceImageId: String,
    val resourceIcons: List<Icon>,
    val spacesAvailable: Int,
    val spacesTotal: Int,
    val resourceType: String,
    val parkingService: ParkingService? = null,
) {
    /** [resourceType] as a known kind of car park; null for any other. */
    val parkingResourceType: ParkingResourceType? get() = ParkingResourceType.entries.firstOrNull { it.name == resourceType }
}
