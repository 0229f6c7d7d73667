package app.meep.domain.models.pelviNex

import app.meep.domain.models.coordinate.Coordinate
import java.io.Serializable

/**
 * Where a company zone operates: the [surface] outline minus the [holes].
 */
data class OperationArea(
    val id: String,
    val name: String?,
    val surface: List<Coordinate>,
    val holes: List<List<Coordinate>>?,
    val parkingSpots: List<Coordinate> = emptyList(),
    val alternativeParkingSpots: List<Coordinate> = emptyList(),
    val slowZones: List<List<Coordinate>> = emptyList(),
) : Serializable
