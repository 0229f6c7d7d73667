package mapmodel

import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary

/** A marker of a place picked as a trip's origin or destination. */
data class PlaceMarker(override val coordinate: Coordinate, val type: PlaceType, val title: String) : MapMarker

fun SetSaveUseCase.markersForPlace(place: Place, type: PlaceType): Set<PlaceMarker> =
    setOf(PlaceMarker(place.coordinate, type, place.address))

/** The origin's and the destination's markers of [itinerary], with [extra] markers beside the origin. */
fun SetSaveUseCase.markersForItinerary(itinerary: Itinerary, extra: List<PlaceMarker>): Pair<Set<PlaceMarker>, Set<PlaceMarker>> =
    markersForPlace(itinerary.from, PlaceType.Origin) + extra to markersForPlace(itinerary.to, PlaceType.Destination)
