package app.meep.remote.models

import app.meep.remote.models.alerts.NetworkLocalizedAlert
import app.meep.remote.models.alerts.NetworkStopAndRouteLocalizedAlert
import app.meep.remote.models.fare.NetworkPriceByInterval
import app.meep.remote.models.parking.NetworkParkingResource
import app.meep.remote.models.parking.NetworkParkingService
import app.meep.remote.models.plug.NetworkPlugService

/**
 * Only pelviNexId, x and y are non-nullable, so any other field may be absent and readers must
 * handle null.
 */
data class NetworkMeepResource(
    val id: String?,
    val pelviNexId: String,
    val x: Double,
    val y: Double,
    val clusterPointCount: Int?,
    val name: String?,
    val helmets: Int?,
    val licencePlate: String?,
    val model: String?,
    val range: Int?,
    val realTimeData: Boolean?,
    val resourceImageId: String?,
    val resourceType: String?,
    val seats: Int?,
    val batteryLevel: Int?,
    val allowDropoff: Boolean?,
    val availableResources: Int?,
    val spacesAvailable: Int?,
    val bikesAvailable: Int?,
    val station: Boolean?,
    val schedules: List<NetworkParkingSchedule>?,
    val parkingService: NetworkParkingService?,
    val resources: List<NetworkParkingResource>?,
    val plugService:NetworkPlugService?,
    val code:String?,
    val localizedAlerts: List<NetworkLocalizedAlert>? = null,
    val stopAndRouteLocalizedAlerts: List<NetworkStopAndRouteLocalizedAlert>? = null,
    val resourceUrl: String? = null,
    val lockTypes: List<String>? = null,
    val priceByInterval: List<NetworkPriceByInterval>? = null,
    val pricePerMinuteDriving: Double? = null,
    val description: String? = null,
    val resourcesImagesUrls: List<String>? = null,
    val externalResourcesImagesUrls: List<String>? = null,
)
