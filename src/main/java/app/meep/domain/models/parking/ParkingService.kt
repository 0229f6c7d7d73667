package app.meep.domain.models.parking

import app.meep.domain.models.Fare

/**
 * What a car park offers; vehicle limits are in metres.
 */
data class ParkingService(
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
    val pricePerDayParking: Fare?,
    val pricePerHourParking: Fare?,
    val vehicleMaxHeight: Double,
    val vehicleMaxLength: Double,
)
