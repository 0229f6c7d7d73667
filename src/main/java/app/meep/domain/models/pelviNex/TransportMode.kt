/*
 * Maps server transport codes to enum entries, groups entries into categories, and picks one
 * representative mode from a collection of leg modes.
 */
package app.meep.domain.models.pelviNex

import app.meep.domain.models.pelviNex.TransportMode.Car
import app.meep.domain.models.pelviNex.TransportMode.Unknown
import app.meep.domain.models.pelviNex.TransportMode.Walk

/**
 * How a leg or a company zone moves people; [transportMode] is the server's code.
 */
enum class TransportMode(val transportMode: String) {
    /**
     * Fallback from find for any code that matches no entry.
     */
    Unknown("UNKNOWN"),
    Walk("WALK"),
    Bicycle("BICYCLE"),
    Car("CAR"),
    Bus("BUS"),
    Tram("TRAM"),
    Subway("SUBWAY"),
    Rail("RAIL"),
    Ferry("FERRY"),
    CableCar("CABLE_CAR"),
    Funicular("FUNICULAR"),
    BicycleSharing("BICYCLE_SHARING"),
    OnDemand("ONDEMAND"),
    TaxiOnDemand("TAXI_ONDEMAND"),
    CarSharing("CAR_SHARING"),
    MotoSharing("MOTO_SHARING"),
    KickScooterSharing("KICKSCOOTER_SHARING"),
    CarPark("CAR_PARK"),
    ElectricCarChargingPoint("ELECTRIC_CAR_CHARGING_POINT"),
    GeneralServicesLaaS("GENERAL_SERVICES_LAAS");

    /** Scheduled public transport. */
    fun isTransit(): Boolean = this in setOf(Bus, Tram, Subway, Rail, Ferry, CableCar, Funicular)

    /** Vehicles the user picks up and leaves, bicycles included. */
    val isSharing: Boolean
        get() = this in setOf(BicycleSharing, CarSharing, MotoSharing, KickScooterSharing)

    val isOnDemandOrTaxiOnDemand: Boolean get() = this == OnDemand || this == TaxiOnDemand

    val isParking: Boolean get() = this == CarPark

    val isChargingPoint: Boolean get() = this == ElectricCarChargingPoint

    /** Zones that list general services (LaaS) rather than rides. */
    fun isGeneralServicesLaaS(): Boolean = this == GeneralServicesLaaS

    companion object {
        /** Exact, case-sensitive match; anything else is Unknown. */
        fun find(transportMode: String): TransportMode = entries
            .find { it.transportMode == transportMode } ?: Unknown
    }
}

/**
 * Reduces modes to the one that best represents them: duplicates are ignored, Walk and Car only
 * win when nothing else is present, and two or more other modes give null.
 */
fun Collection<TransportMode>.mostRelevant(): TransportMode? {
    val allTransportModes = this.toSet()
    // Lazy, so each set is only built when the when branch that needs it is reached.
    val allWalking by lazy { allTransportModes.all { it == Walk } }
    val allWithoutWalking by lazy { allTransportModes - Walk }
    val allWithoutWalkingAndCar by lazy { allTransportModes - setOf(Walk, Car) }

    return when {
        allTransportModes.isEmpty() -> null
        allWalking -> Walk
        // Reached only when the set holds Car and possibly Walk, e.g. {Walk, Car} gives Car.
        allWithoutWalking.all { it == Car } -> Car
        // Exactly one other mode wins over walking and driving, e.g. {Walk, Bus, Car} gives Bus,
        // while {Bus, Tram} falls through to null.
        allWithoutWalkingAndCar.size == 1 -> allWithoutWalkingAndCar.single()
        allWithoutWalkingAndCar.size <= 1 -> Unknown
        else -> null
    }
}
