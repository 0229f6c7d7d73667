package app.meep.domain.models.parking

import app.meep.domain.models.MeepResource

/** One bicycle of [station] as a shared vehicle of its own, at the station. */
fun InnerResource.toSharingResource(
    station: MeepResource.Item.Single.VehicleSharing.BicycleSharing,
): MeepResource.Item.Single.VehicleSharing.Sharing = MeepResource.Item.Single.VehicleSharing.Sharing(
    id = licencePlate ?: "${station.id}-$resourceImageId",
    position = station.position,
    pelviNex = station.pelviNex,
    transportMode = station.transportMode,
    serviceType = station.serviceType,
    resourceUrl = station.resourceUrl,
    batteryLevel = batteryLevel,
    helmets = 0,
    licencePlate = licencePlate.orEmpty(),
    lockTypes = null,
    model = station.name,
    priceByInterval = emptyList(),
    pricePerMinuteDriving = null,
    range = null,
    realTimeData = station.realTimeData,
    resourceImageId = resourceImageId,
    resourceType = resourceType,
)
