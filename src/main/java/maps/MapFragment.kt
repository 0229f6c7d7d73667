package maps

import androidx.fragment.app.Fragment
import app.meep.domain.models.coordinate.Coordinate

/** A fragment that shows a map. */
abstract class MapFragment : Fragment() {
    /** Moves the camera to show all of [coordinates], [padding] pixels from the edges. */
    abstract fun zoomTo(coordinates: List<Coordinate>, padding: Int)

    /** Moves the camera onto [target] at [zoom], over [durationMillis]. */
    abstract fun moveTo(target: Coordinate, zoom: Float, durationMillis: Int)

    /** Keeps the map's content clear of the screen's own views. */
    abstract fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
}
