package places

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import java.util.Locale
import location.JourneyApi

/** A point as a place: its address where one is known, else its coordinates as text. */
class PlaceResolver(private val journeyApi: JourneyApi) {
    suspend fun resolve(coordinate: Coordinate): Place =
        journeyApi.reverseGeocode(coordinate) ?: Place("%.5f, %.5f".format(Locale.US, coordinate.lat, coordinate.lon), coordinate)
}
