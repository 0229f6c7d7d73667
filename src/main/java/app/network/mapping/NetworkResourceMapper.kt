/*
 * Turns a network resource record into a domain MeepResource, choosing the variant from the
 * record's cluster count and the transport mode carried by the supplied PelviNex. Missing numbers,
 * strings and flags fall back to zero, empty text or false. Nested alerts, resources, schedules,
 * prices and plugs are converted by helper extensions, and inner resources use the
 * ResourceMappingContext. Lock type strings go through toLockType. A record that matches no branch
 * is logged and becomes an Unknown resource instead of failing.
 */
package app.network.mapping

import urls.UrlUtils
import app.meep.remote.models.alerts.toLocalizedAlert
import app.meep.remote.models.alerts.toStopAndRouteLocalizedAlert
import app.meep.remote.models.fare.toPriceByIntervals
import app.meep.remote.models.parking.toInnerResource
import app.meep.remote.models.toDomain as toParkingSchedule
import app.meep.remote.models.parking.toParkingService
import app.meep.remote.models.plug.toDomain as toChargingPointService
import app.meep.remote.models.NetworkMeepResource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.ResourceType
import app.meep.domain.models.pelviNex.ServiceType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.toResourceType
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.realtime.LockType
import resourcemapping.ResourceMappingContext
import logging.Logger
import java.util.Locale

/**
 * The branches are tried top to bottom and the first match wins, so their order decides the
 * variant. For example, a record with clusterPointCount = 12 becomes a Cluster even when its mode
 * is transit or sharing.
 */
fun NetworkMeepResource.toMeepResource(
    pelviNex: PelviNex,
    context: ResourceMappingContext
): app.meep.domain.models.MeepResource {
    val id: String = id ?: ""
    // y is read as latitude and x as longitude, and a missing axis becomes 0.0.
    val coordinate = Coordinate(
        lat = y ?: 0.0,
        lon = x ?: 0.0,
    )
    // The local copy allows a smart cast to non-null inside the Cluster branch, which the
    // receiver's property may not permit.
    val clusterPointCount = clusterPointCount
    val mode = pelviNex.transportMode
    val serviceType = pelviNex.serviceType
    val isSharing = mode.isSharing
    val name = name ?: ""
    return when {
        // Cluster
        clusterPointCount != null -> {
            MeepResource.Cluster(
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                clusterPointCount = clusterPointCount
            )
        }

        // Transit
        mode.isTransit() -> {
            // Transit stops are always built with isLiveService false. Null alert lists become
            // empty lists, and route alerts whose conversion yields null are dropped.
            MeepResource.Item.Single.Transit(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                isLiveService = false,
                transportMode = mode,
                serviceType = serviceType,
                localizedAlerts = localizedAlerts?.map { it.toLocalizedAlert() }.orEmpty(),
                stopAndRouteLocalizedAlerts = stopAndRouteLocalizedAlerts
                    ?.mapNotNull { it.toStopAndRouteLocalizedAlert() }.orEmpty(),
                name = name,
                stopCode = code
            )
        }

        // TAXI
        mode.isOnDemandOrTaxiOnDemand -> {
            // This branch is checked before the sharing branches, so an on-demand or taxi mode
            // that also reports isSharing still ends up here.
            MeepResource.Item.Single.TaxiVehicle(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                licencePlate = licencePlate ?: "",
                model = model ?: ""
            )
        }

        // Bicycle Sharing
        mode == TransportMode.BicycleSharing && isSharing -> {
            // This branch needs both the BicycleSharing mode and the sharing flag. Nullable flags
            // such as allowDropoff, realTimeData and station count as true only when they are
            // exactly true.
            MeepResource.Item.Single.VehicleSharing.BicycleSharing(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                resourceUrl = resourceUrl,
                allowDropoffOutsideStations = allowDropoff == true,
                availableResources = availableResources ?: 0,
                bikesAvailable = bikesAvailable ?: 0,
                name = name,
                realTimeData = realTimeData == true,
                resources = resources?.map { it.toInnerResource(context) }.orEmpty(),
                spacesAvailable = spacesAvailable ?: 0,
                station = station == true,
            )
        }

        // Other Sharing modes
        isSharing -> {
            // This catches every sharing mode not handled above. Unlike the other lists, lockTypes
            // stays null when absent, and batteryLevel, range and pricePerMinuteDriving pass
            // through as nullable. A missing image id falls back to "vehicle_gen", and a missing
            // type falls back to ResourceType.Unknown.
            MeepResource.Item.Single.VehicleSharing.Sharing(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                resourceUrl = resourceUrl,
                batteryLevel = batteryLevel,
                helmets = helmets ?: 0,
                licencePlate = licencePlate ?: "",
                lockTypes = lockTypes?.map { it.toLockType() },
                model = model ?: "",
                priceByInterval = priceByInterval?.toPriceByIntervals() ?: emptyList(),
                pricePerMinuteDriving = pricePerMinuteDriving,
                range = range,
                realTimeData = realTimeData == true,
                resourceImageId = resourceImageId ?: "vehicle_gen",
                resourceType = resourceType?.toResourceType() ?: ResourceType.Unknown
            )
        }

        // Parking
        mode.isParking -> {
            // Parking keeps only its available space count; missing resources and schedules become
            // empty lists.
            MeepResource.Item.Single.Parking(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                name = name,
                resources = resources?.map { it.toInnerResource(context) }.orEmpty(),
                parkingService = parkingService?.toParkingService(),
                schedules = schedules?.map { it.toParkingSchedule() }.orEmpty(),
                spacesAvailable = spacesAvailable ?: 0,
            )
        }

        // Electric Charging Point
        mode.isChargingPoint -> {
            MeepResource.Item.Single.ElectricChargingPoint(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                plugService = plugService?.toChargingPointService().also {
                    // A charging point without a plug service is still built, with a null
                    // plugService, and a warning is logged.
                    if (it == null) Logger.warn("ElectricCarChargingPoint must've plugService")
                },
                name = name
            )
        }

        // LaaS
        mode.isGeneralServicesLaaS() -> {
            // Internal image paths take precedence, and the external list is used only when the
            // internal one is null, so an empty internal list wins. Entries not starting with
            // "https:" are joined to the PelviNex image base URL, for example "img/a.png". A blank
            // resourceUrl becomes null, and "{lang}" is replaced with the default locale's
            // language code, such as "es".
            MeepResource.Item.Single.GeneralServicesLaaS(
                id = id,
                position = coordinate,
                pelviNex = pelviNex,
                transportMode = mode,
                serviceType = serviceType,
                description = description ?: "",
                imagesUrls = (resourcesImagesUrls ?: externalResourcesImagesUrls)?.map { url ->
                    if (url.startsWith("https:")) url
                    else UrlUtils.join(
                        baseUrl = pelviNex.resourceImageBaseUrl,
                        path = url
                    )
                } ?: emptyList(),
                name = name,
                resourceUrl = resourceUrl
                    ?.takeUnless { it.isBlank() }
                    ?.replace("{lang}", Locale.getDefault().language)
            )
        }

        else -> {
            // The whole record is logged, and the fallback uses ServiceType.Unknown rather than
            // the PelviNex service type.
            Logger.warn("Error mapping NetworkResource: $this")
            MeepResource.Item.Single.Unknown(
                id = id ?: "",
                position = Coordinate(lat = y ?: 0.0, lon = x ?: 0.0),
                pelviNex = pelviNex,
                transportMode = pelviNex.transportMode,
                serviceType = ServiceType.Unknown,
            )
        }
    }
}

/**
 * The match is exact and case-sensitive. Any other string, such as "docking_rack", logs an error
 * and yields UNKNOWN, so one bad entry does not abort the list it belongs to.
 */
fun String.toLockType(): LockType {
    return when (this) {
        "DOCKING_RACK" -> LockType.DOCKING_RACK
        "FRAME_LOCK" -> LockType.FRAME_LOCK
        "CODE_LOCK" -> LockType.CODE_LOCK
        "CODE_AND_FORK_LOCK" -> LockType.CODE_AND_FORK_LOCK
        else -> {
            Logger.error("Unknown LockType: $this")
            LockType.UNKNOWN
        }
    }
}
