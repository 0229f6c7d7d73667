package maps

import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapMarker

/** The markers among [markers] that mark the origin at [origin]. */
fun markersForOrigin(origin: Coordinate, markers: Set<MapMarker>): Set<MapMarker> =
    markers.filterTo(LinkedHashSet()) { it.coordinate == origin }
