package app.meep.domain.models.parking

import app.meep.domain.models.Icon
import app.meep.domain.models.pelviNex.ResourceType

/**
 * One kind of vehicle or space held at a station or car park, with its counts; a station's
 * single vehicle also has its plate and battery.
 */
data class InnerResource(
    val resourceImageId: String,
    val resourceIcons: List<Icon>,
    val resourceType: ResourceType,
    val spacesAvailable: Int,
    val spacesTotal: Int,
    val licencePlate: String? = null,
    val batteryLevel: Int? = null,
)
