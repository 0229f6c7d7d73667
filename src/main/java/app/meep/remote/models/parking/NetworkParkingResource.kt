/*
 * Parking resource with image id, space counts and type; licencePlate and batteryLevel are
 * optional and default to null.
 */
package app.meep.remote.models.parking

data class NetworkParkingResource(
    val resourceImageId: String,
    val spacesAvailable: Int,
    val spacesTotal: Int,
    val resourceType: String,
    val licencePlate: String? = null,
    val batteryLevel: Int? = null,
)
