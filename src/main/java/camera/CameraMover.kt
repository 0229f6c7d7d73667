package camera

import app.meep.domain.models.coordinate.Coordinate
import maps.MapFragment

/** Moves a map's camera onto one point at [zoom], over [durationMillis]. */
class CameraMover(private val zoom: Float, private val durationMillis: Int) {
    fun moveTo(map: MapFragment, target: Coordinate) {
        map.moveTo(target, zoom, durationMillis)
    }
}
