package places

import app.meep.domain.models.coordinate.Coordinate
import java.util.Locale

/** A place with no address, as its coordinates. */
class PlaceFormatter {
    fun format(coordinate: Coordinate): String = String.format(Locale.US, "%.5f, %.5f", coordinate.lat, coordinate.lon)
}
