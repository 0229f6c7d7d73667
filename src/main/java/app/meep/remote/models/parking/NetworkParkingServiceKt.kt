/*
 * Maps the network parking service model to the domain ParkingService. The JvmName annotation
 * fixes the Java-visible class name that holds this top-level extension function.
 */
@file:JvmName("NetworkParkingServiceKt")

package app.meep.remote.models.parking

import app.meep.domain.models.parking.ParkingService
import app.meep.remote.models.toDomain

fun NetworkParkingService.toParkingService(): ParkingService {
    return ParkingService(
        acceptsCreditCard = this.acceptsCreditCard,
        acceptsMotorcycles = this.acceptsMotorcycles,
        alwaysOpen = this.alwaysOpen,
        cashierFloor = this.cashierFloor,
        freeSpotsIndicators = this.freeSpotsIndicators,
        freeWifi = this.freeWifi,
        guarded = this.guarded,
        handicapAccess = this.handicapAccess,
        hasElectricCharger = this.hasElectricCharger,
        hasElevator = this.hasElevator,
        hasWC = this.hasWC,
        multiPass = this.multiPass,
        mustLeaveKeys = this.mustLeaveKeys,
        onePass = this.onePass,
        open = this.open,
        pricePerDayParking = this.pricePerDayParking?.toDomain(),
        pricePerHourParking = this.pricePerHourParking?.toDomain(),
        vehicleMaxHeight = this.vehicleMaxHeight,
        vehicleMaxLength = this.vehicleMaxLength
    )
}
