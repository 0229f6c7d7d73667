/*
 * Holds the services, cashier floor, optional fare prices and vehicle size limits of a parking
 * site as received from the network, before they are mapped to the domain model.
 */
package app.meep.remote.models.parking

import app.meep.remote.models.NetworkFarePrice

/**
 * Only the two fare prices are nullable; every other field is a non-null primitive.
 */
data class NetworkParkingService(
    val acceptsCreditCard: Boolean,
    val acceptsMotorcycles: Boolean,
    val alwaysOpen: Boolean,
    val cashierFloor: Int,
    val freeSpotsIndicators: Boolean,
    val freeWifi: Boolean,
    val guarded: Boolean,
    val handicapAccess: Boolean,
    val hasElectricCharger: Boolean,
    val hasElevator: Boolean,
    val hasWC: Boolean,
    val multiPass: Boolean,
    val mustLeaveKeys: Boolean,
    val onePass: Boolean,
    val open: Boolean,
    val pricePerDayParking: NetworkFarePrice?,
    val pricePerHourParking: NetworkFarePrice?,
    val vehicleMaxHeight: Double,
    val vehicleMaxLength: Double
)
