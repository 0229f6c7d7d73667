package app.meep.domain.models.pelviNex

import app.meep.domain.models.pelviNex.TransportMode.Car
import app.meep.domain.models.pelviNex.TransportMode.Unknown
import app.meep.domain.models.pelviNex.TransportMode.Walk

/**
 * Duplicates are ignored. Walk or Car is chosen only when nothing else appears; with two or more
 * other modes, null is returned.
 */
fun Collection<TransportMode>.mostRelevant(): TransportMode? {
    val allTransportModes = this.toSet()
    val allWalking by lazy { allTransportModes.all { it == Walk } }
    val allWithoutWalking by lazy { allTransportModes - Walk }
    val allWithoutWalkingAndCar by lazy { allTransportModes - setOf(Walk, Car) }

    return when {
        allTransportModes.isEmpty() -> null
        allWalking -> Walk
        // Car wins over Walk, so {Walk, Car} gives Car.
        allWithoutWalking.all { it == Car } -> Car
        allWithoutWalkingAndCar.size == 1 -> allWithoutWalkingAndCar.single()
        allWithoutWalkingAndCar.size <= 1 -> Unknown
        else -> null
    }
}
