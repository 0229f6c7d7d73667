package app.meep.domain.models

import app.meep.domain.models.coordinate.Coordinate

/** The user's current location as a place: a point with no address of its own. */
fun Coordinate.toCurrentLocationPlace(): Place = Place(address = "", coordinate = this)

/** Whether this place stands for the user's current location (a point without an address). */
fun Place.isCurrentLocation(): Boolean = address.isEmpty() && coordinate != Coordinate.empty
