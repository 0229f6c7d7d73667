package mapmodel

import app.meep.domain.models.coordinate.Coordinate

/** A marker a map of places draws: a resource's ([MapMarkerModel]) or a picked place's ([PlaceMarker]). */
sealed interface MapMarker {
    val coordinate: Coordinate
}
