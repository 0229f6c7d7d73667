package app.meep.domain.models.realtime

import app.meep.domain.models.coordinate.Coordinate

/** How far a moving bus's reported position can be trusted. */
enum class TelroVikGpsQuality { HIGH, MEDIUM, LOW }

/**
 * A moving bus: where it is, and the way it goes from its previous position to this one, in
 * [segments] the map walks through point by point. The two indexes keep the walk's progress.
 */
data class TelroVik(
    val info: Info,
    val trip: Trip,
    val position: Position,
    val gpsQuality: TelroVikGpsQuality,
    val segments: List<Segment>,
) {
    var indexOfCurrentSegment: Int = 0
    var indexOfCurrentInterpolatedSegment: Int = 0

    data class Info(val id: String, val routeId: String, val stopIds: List<String>)

    data class Trip(val id: String, val name: String)

    data class Position(val coordinate: Coordinate, val bearing: Float)

    /** A stretch of the way, cut into points the marker steps through, waiting [delayInMillisPerMeter] at each. */
    data class Segment(val interpolatedCoordinates: List<Coordinate>, val delayInMillisPerMeter: Long)
}
